/*
 * Full-screen floating window that walks the user through numbered coachmark steps, with the
 * current step kept in the AppSettings2 singleton. showStep1 to showStep3 hide all six message
 * views, store step 0, 1 or 2, place that step's messages beside the given buttons and show the
 * window. showStep4 stores step 3 and places its message above a point, and hide moves a stored
 * step 3 on to 4. A tap on the window reads the stored step and calls the matching
 * WidgetController method.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.mvagent.R;

/**
 * Full-screen overlay that shows the coachmark messages step by step.
 */
public class CoachmarkWindow extends FloatingWindow {
    private View firstView = null;
    private View secondView = null;
    private View thirdView = null;
    private View fourthView = null;
    private View fifthView = null;
    private View sixthView = null;
    /**
     * Pixel gap between a message and the button it points at; step 4 also uses it as the gap
     * above the given point.
     */
    private int dimenOffset = 0;

    private WidgetController listener = null;
    private AppSettings2 prefs = null;

    public CoachmarkWindow(Context mContext, WidgetController windowUpdatable) {
        super(mContext, windowUpdatable);
        this.listener = windowUpdatable;
        prefs = AppSettings2.getInstance();
        dimenOffset = mContext.getResources().getDimensionPixelSize(R.dimen.g4);

        // Every message starts invisible so that only the messages of the current step appear.
        firstView = getView().findViewById(R.id.dp);
        firstView.setVisibility(View.INVISIBLE);
        secondView = getView().findViewById(R.id.oc);
        secondView.setVisibility(View.INVISIBLE);
        thirdView = getView().findViewById(R.id.Ub);
        thirdView.setVisibility(View.INVISIBLE);
        fourthView = getView().findViewById(R.id.yb);
        fourthView.setVisibility(View.INVISIBLE);
        fifthView = getView().findViewById(R.id.gp);
        fifthView.setVisibility(View.INVISIBLE);
        sixthView = getView().findViewById(R.id.Ob);
        sixthView.setVisibility(View.INVISIBLE);

        // Matching the parent in both directions lets the window catch a tap anywhere on screen.
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN reacts, so one tap advances at most one step.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getPrefs(CoachmarkWindow.this).isCoachmarkActive()) {
                        int coachmarkState = getPrefs(CoachmarkWindow.this).getCoachmarkStep();
                        // Steps 0 to 3 each map to one controller call; any other stored value,
                        // such as 4, does nothing.
                        if (coachmarkState == 0) {
                            getListener(CoachmarkWindow.this).open();
                        } else if (coachmarkState == 1) {
                            getListener(CoachmarkWindow.this).close();
                        } else if (coachmarkState == 2) {
                            getListener(CoachmarkWindow.this).showRecordingStep();
                        } else if (coachmarkState == 3) {
                            getListener(CoachmarkWindow.this).finishCoachmark();
                        }
                    } else {
                        // Once the coachmark is no longer active, any tap ends it.
                        getListener(CoachmarkWindow.this).finishCoachmark();
                    }
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
    }

    /**
     * Static accessors through which the anonymous touch listener reads this window's fields.
     */
    public static AppSettings2 getPrefs(CoachmarkWindow coachmarkWindow) {
        return coachmarkWindow.prefs;
    }

    public static WidgetController getListener(CoachmarkWindow coachmarkWindow) {
        return coachmarkWindow.listener;
    }

    private void hideAllViews() {
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);
        thirdView.setVisibility(View.INVISIBLE);
        fourthView.setVisibility(View.INVISIBLE);
        fifthView.setVisibility(View.INVISIBLE);
        sixthView.setVisibility(View.INVISIBLE);
    }

    // Places the message to the left of the button, vertically centred on it.
    private void positionView(View view, BaseWidget button) {
        // For example, a button at x=500 with a view 200 px wide and dimenOffset 16 gives x=284. A
        // button at y=300 with size 80 and a view 40 px high gives y=300+40-20=320.
        view.setX((button.getPosition().x - view.getWidth() - dimenOffset));
        view.setY(button.getPosition().y + button.getSize() / 2 - view.getHeight() / 2);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Coachmark step 2.
     */
    public void showStep3(BaseWidget widgetButton) {
        hideAllViews();
        if (prefs != null) {
            // Writes through getInstance(), the same singleton that prefs holds.
            AppSettings2.getInstance().setCoachmarkStep(2);
            Logger2.v("next : 2");
        }
        positionView(fifthView, widgetButton);
        super.show();
        Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen("Coachmark_3");
    }

    /**
     * Coachmark step 1, shown next to three buttons.
     */
    public void showStep2(BaseWidget listener, BaseWidget settingListener, BaseWidget widgetButton) {
        hideAllViews();
        if (prefs != null) {
            AppSettings2.getInstance().setCoachmarkStep(1);
            Logger2.v("next : 1");
        }
        // Each of the three messages sits beside its own button.
        positionView(secondView, listener);
        positionView(thirdView, settingListener);
        positionView(fourthView, widgetButton);
        super.show();
        Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen("Coachmark_2");
    }

    @Override
    public synchronized void hide() {
        // Only step 3 moves on to 4 when the window hides; a hide at any other step keeps the
        // stored value.
        if (prefs != null && prefs.getCoachmarkStep() == 3) {
            prefs.setCoachmarkStep(4);
        }
        super.hide();
    }

    /**
     * Coachmark step 3, shown above the given point.
     */
    public void showStep4(Point point) {
        hideAllViews();
        if (prefs != null) {
            AppSettings2.getInstance().setCoachmarkStep(3);
            // The message starts at the left edge with its bottom dimenOffset above the point. For
            // example, point.y=1200, offset 16 and height 100 give y=1084.
            sixthView.setX(0);
            sixthView.setY(point.y - dimenOffset - sixthView.getHeight());
            sixthView.setVisibility(View.VISIBLE);
            // Unlike the other steps, nothing here calls show(), and positioning only happens when
            // prefs is non-null.
            Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen("Coachmark_4");
        }
    }

    /**
     * Coachmark step 0.
     */
    public void showStep1(BaseWidget widgetButton) {
        hideAllViews();
        if (prefs != null) {
            AppSettings2.getInstance().setCoachmarkStep(0);
            Logger2.v("next : 0");
        }
        // Step 1 uses the button's padding as the gap instead of dimenOffset.
        firstView.setX(widgetButton.getPosition().x - firstView.getWidth() - widgetButton.getPadding());
        firstView.setY(widgetButton.getPosition().y + widgetButton.getSize() / 2 - firstView.getHeight() / 2);
        firstView.setVisibility(View.VISIBLE);
        super.show();
        Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen("Coachmark_1");
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the six message views looked up in the constructor.
        return R.layout.B0;
    }
}
