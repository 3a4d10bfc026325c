/* Stand-in for the published library io.techery:properratingbar (not served by any registry here): only the members this app calls. */
package io.techery.properratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
