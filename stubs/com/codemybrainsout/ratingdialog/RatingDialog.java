/*
 * Builds a five-star dialog from a Builder's settings. A rating below the threshold reveals a
 * hidden feedback field and Submit button, and Submit passes the text to the form listener. Any
 * other rating opens the store page for this app's package. Both paths close the dialog.
 */
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Stand-in for the rating dialog library, with what the app calls. Five stars in the given colour:
 * a rating under the threshold shows a feedback field whose Submit hands the text to the listener,
 * a rating at or over it opens the app's store page. Either closes the dialog.
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private final Builder builder;
    private final EditText feedback;
    private final Button submit;

    RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar ratingBar = new RatingBar(builder.context);
        ratingBar.setNumStars(5);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.context.getResources().getColor(builder.ratingBarColor)));
        ratingBar.setOnRatingBarChangeListener(this);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        feedback = new EditText(builder.context);
        feedback.setHint("Feedback");
        submit = new Button(builder.context);
        submit.setText("Submit");
        submit.setOnClickListener(this);
        for (View view : new View[]{feedback, submit}) {
            view.setVisibility(View.GONE);
            layout.addView(view);
        }
        setContentView(layout);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating < builder.threshold) {
            feedback.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        } else {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        builder.formListener.onFormSubmitted(feedback.getText().toString());
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private int threshold;
        private int ratingBarColor;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
