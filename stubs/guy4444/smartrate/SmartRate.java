// Small replacement for the SmartRate library: a plain rating dialog with a row of five stars.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class SmartRate {

    // Ratings from this many stars up are the ones the caller sends to the store, so they get the
    // thanks text as a toast on the way.
    private static final int STORE_STARS = 4;

    public interface CallBack_UserRating {
        void userRating(int rating);
    }

    private SmartRate() {
    }

    /**
     * Shows the dialog: title, message and five stars the user sets. The continue button reports
     * the chosen stars (0 when none were set) through the callback; the cancel button only
     * closes. mainColor tints the stars and the continue button's text, panelColor is the
     * dialog's background. The two texts after continueText are not used (the app passes null).
     */
    public static AlertDialog Rate(final Activity activity, String title, String message,
            String continueText, String unusedText1, String unusedText2, String cancelText,
            final String thanksText, int mainColor, int panelColor,
            final CallBack_UserRating callback) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad * 3 / 2, pad / 2, pad * 3 / 2, 0);

        int textColor = isLight(panelColor) ? 0xff333333 : Color.WHITE;
        TextView heading = new TextView(activity);
        heading.setText(title);
        heading.setTextSize(20);
        heading.setTextColor(textColor);
        heading.setPadding(pad * 3 / 2, pad * 3 / 2, pad * 3 / 2, 0);

        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(textColor);
        panel.addView(text);

        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(0f);
        stars.setProgressTintList(ColorStateList.valueOf(mainColor));
        stars.setContentDescription("Stars");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        panel.addView(stars, lp);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(heading)
                .setView(panel)
                .setPositiveButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int rating = Math.round(stars.getRating());
                        if (rating >= STORE_STARS && thanksText != null) {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.userRating(rating);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        GradientDrawable background = new GradientDrawable();
        background.setColor(panelColor);
        background.setCornerRadius(pad / 2f);
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(background, pad));
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(textColor);
        return dialog;
    }

    private static boolean isLight(int color) {
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128000;
    }
}
