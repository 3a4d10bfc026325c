package com.weltetia.app.download;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ClientEngine等待队列中的请求，先加入的先执行
 */
public class ClientRequestEntry implements Comparator<ClientRequestEntry> {
    private static final AtomicLong sequence = new AtomicLong();

    final RequestEntry requestEntry;
    private final long order = sequence.incrementAndGet();

    public ClientRequestEntry(RequestEntry requestEntry) {
        this.requestEntry = requestEntry;
    }

    @Override
    public int compare(ClientRequestEntry lhs, ClientRequestEntry rhs) {
        return lhs.order < rhs.order ? -1 : (lhs.order == rhs.order ? 0 : 1);
    }
}
