/*
 * Backs a card view on API 21 and later with a RoundRectDrawable plus the platform's own view
 * elevation and outline clipping. initialize builds the drawable and sets elevation, and
 * setRadiusAndUpdate then feeds the drawable and recomputes padding. Color, radius and max
 * elevation are all read back from that drawable through getCardDelegate.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

@RequiresApi(21)
public class CardViewApi21 implements CardViewImpl {
    public CardViewApi21() {
    }

    /**
     * Casts whatever cardView.e() returns, so a ClassCastException follows if it is not a
     * RoundRectDrawable.
     */
    private RoundRectDrawable getCardDelegate(CardHolder2 cardView) {
        return (RoundRectDrawable)cardView.e();
    }

    @Override
    public void initStatic() {
    }

    @Override
    public void initialize(CardHolder2 cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        cardView.c(background);
        View view = cardView.h();
        // Makes the view clip its content to its outline.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // Hands maxElevation on to setRadiusAndUpdate, which updates the drawable and then the
        // padding.
        this.setRadiusAndUpdate(cardView, maxElevation);
    }

    @Override
    public void setBackgroundColor(CardHolder2 cardView, @NotNullParam ColorStateList backgroundColor) {
        this.getCardDelegate(cardView).f(backgroundColor);
    }

    @Override
    public ColorStateList getBackgroundColor(CardHolder2 cardView) {
        return this.getCardDelegate(cardView).b();
    }

    @Override
    public void setRadius(CardHolder2 cardView, float radius) {
        this.getCardDelegate(cardView).h(radius);
    }

    @Override
    public float getRadius(CardHolder2 cardView) {
        return this.getCardDelegate(cardView).d();
    }

    @Override
    public float getMaxElevation(CardHolder2 cardView) {
        return this.getCardDelegate(cardView).c();
    }

    @Override
    public void setElevation2(CardHolder2 cardView, float elevation) {
        cardView.h().setElevation(elevation);
    }

    @Override
    public float getElevation2(CardHolder2 cardView) {
        return cardView.h().getElevation();
    }

    @Override
    public void updatePadding(CardHolder2 cardView) {
        // When cardView.d() is false the padding is cleared to zero. Otherwise it is sized from
        // max elevation and radius and rounded up, so a ShadowMath.c result of 4.2 gives 5 on the
        // left and right.
        if (!cardView.d()) {
            cardView.b(0, 0, 0, 0);
        } else {
            float elevation = this.getMaxElevation(cardView);
            float radius = this.getRadius(cardView);
            int hPadding = (int)Math.ceil((double)ShadowMath.c(elevation, radius, cardView.g()));
            int vPadding = (int)Math.ceil((double)ShadowMath.d(elevation, radius, cardView.g()));
            cardView.b(hPadding, vPadding, hPadding, vPadding);
        }

    }

    @Override
    public void refreshShadow(CardHolder2 cardView) {
        // Both shadow refresh methods do the same work: they re-apply the current max elevation
        // and recompute padding.
        this.setRadiusAndUpdate(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public void refreshShadowPadding(CardHolder2 cardView) {
        this.setRadiusAndUpdate(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public float getMinWidth(CardHolder2 cardView) {
        // Minimum width equals the corner diameter, so radius 8 gives 16. getMinHeight uses the
        // same rule.
        return this.getRadius(cardView) * 2.0F;
    }

    @Override
    public float getMinHeight(CardHolder2 cardView) {
        return this.getRadius(cardView) * 2.0F;
    }

    @Override
    public void setRadiusAndUpdate(CardHolder2 cardView, float radius) {
        // The drawable is updated before updatePadding, which reads its values back through
        // getMaxElevation and getRadius.
        this.getCardDelegate(cardView).g(radius, cardView.d(), (cardView.g()));
        this.updatePadding(cardView);
    }
}
