/*
 * RecyclerView adapter listing offers with their per-mu price and bidder name, enriched from a
 * separate evaluation list. For each bound offer it searches evalArrayModel for an entry whose
 * fly-team code matches the offer's user code. When it finds one, it shows that entry's rating and
 * accepted-order count. Taps on a row pass the bound position to the listener set through
 * setOnItemClickListener.
 */
package com.jd.demanddetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.demanddetail.R;
import com.jd.demanddetail.model.EvalArrayModel;
import com.jd.demanddetail.model.EvalModel;
import com.jd.demanddetail.model.OfferModel;

import io.techery.properratingbar.ProperRatingBar;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter {

    private List<OfferModel> offerLists;
    /**
     * Read on every bind, so getEvalArray() must be non-null whenever rows are bound.
     */
    private EvalArrayModel evalArrayModel;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OffersAdapter(List<OfferModel> offerLists, EvalArrayModel evalArrayModel) {
        this.offerLists = offerLists;
        this.evalArrayModel = evalArrayModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so MATCH_PARENT width is set explicitly to stretch each row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_detail_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new OffersViewOrder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OffersViewOrder itemxViewOrder = (OffersViewOrder) holder;
        itemxViewOrder.position = position;

        OfferModel offerModel = offerLists.get(position);

        // Example: price 12.5 renders "12.5元/亩".
        itemxViewOrder.offerMoneyTV.setText(offerModel.getOfferPrice() + "元/亩");
        itemxViewOrder.flyerName.setText(offerModel.getOfferUserName());
        // Rating and count are reset first because holders are recycled; without this, a row with
        // no matching evaluation would keep the previous row's values.
        itemxViewOrder.mLowerRatingBar.setRating(0);
        itemxViewOrder.orderCountTV.setText("");
        // Linear scan where the first match wins; the user code is turned into a string with +""
        // before equals, so user code 1001 matches "1001".
        for (EvalModel evalModel : evalArrayModel.getEvalArray()) {
            if (evalModel.getFlyTeamCode().equals(offerModel.getOfferUserCode() + "")) {
                itemxViewOrder.mLowerRatingBar.setRating(evalModel.getEvalPoint());
                // Example: an accepted-order count of 8 renders "(8单)".
                itemxViewOrder.orderCountTV.setText("(" + evalModel.getAcceptOrderCount() + "单)");
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return offerLists.size();
    }

    class OffersViewOrder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;

        public ImageView flyerPicIV;
        public TextView flyerName;
        public ProperRatingBar mLowerRatingBar;
        public TextView orderCountTV;
        public TextView offerMoneyTV;

        /**
         * Overwritten on each bind and passed to the listener on click.
         */
        public int position;

        public OffersViewOrder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.root_view);

            flyerName = (TextView) itemView.findViewById(R.id.offers_detail_flyer_name_tv);
            offerMoneyTV = (TextView) itemView.findViewById(R.id.offers_detail_flyer_offer_tv);

            flyerPicIV = (ImageView) itemView.findViewById(R.id.offers_detail_flyer_pic_iv);
            mLowerRatingBar = (ProperRatingBar) itemView.findViewById(R.id.lowerRatingBar);
            orderCountTV = (TextView) itemView.findViewById(R.id.offers_detail_flyer_order_count_tv);

            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        }
    }
}
