package base.utils;

import de.greenrobot.event.EventBus;

/**
 * 应用内统一使用的EventBus
 */
public class EventBusManager {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
