package com.ixneren.readerapi.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A short review box over the current page: a star rating and a text. Closing it hands the draft
 * to the host (onCommentSubmitted); "发表" asks the host to post it (postComment). The rate is
 * the star index, 0 to 4, or -1 without stars.
 */
public class CommentDialogFragment extends DialogFragment {

    public interface OnCommentSubmitListener {
        void onCommentSubmitted(String commentContent, int commentRate);

        void postComment(String commentContent, int rate);
    }

    private EditText input;
    private RatingBar ratingBar;
    private boolean posted;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        box.addView(ratingBar, lp);
        input = new EditText(getActivity());
        input.setHint("写下你的书评");
        input.setMinLines(3);
        box.addView(input);
        TextView send = new TextView(getActivity());
        send.setText("发表");
        send.setGravity(Gravity.END);
        send.setPadding(0, pad / 2, 0, 0);
        send.setOnClickListener(v -> {
            OnCommentSubmitListener listener = listener();
            String content = text();
            if (TextUtils.isEmpty(content) || listener == null) {
                return;
            }
            posted = true;
            listener.postComment(content, rate());
            dismiss();
        });
        box.addView(send);
        dialog.setContentView(box);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        OnCommentSubmitListener listener = listener();
        if (!posted && listener != null && input != null) {
            listener.onCommentSubmitted(text(), rate());
        }
        super.onDestroyView();
    }

    private OnCommentSubmitListener listener() {
        return getActivity() instanceof OnCommentSubmitListener ? (OnCommentSubmitListener) getActivity() : null;
    }

    private String text() {
        return input == null || input.getText() == null ? "" : input.getText().toString().trim();
    }

    private int rate() {
        return ratingBar == null ? -1 : (int) ratingBar.getRating() - 1;
    }
}
