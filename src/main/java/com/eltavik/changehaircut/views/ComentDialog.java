/*
 * Builds a rating dialog from a layout supplied by the caller, which must contain views with the
 * ids best_comment, nice_comment, universal_comment, bad_comment and terrible_comment.
 * Builder.create inflates that layout into a dialog styled with R.style.Dialog. It wires each
 * rating view to dismiss the dialog and report a level through CommentResultListener, from 1 for
 * best to 5 for terrible. If no listener is set when a rating view is tapped, the tap does
 * nothing, not even close the dialog.
 */
package com.eltavik.changehaircut.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

public class ComentDialog extends Dialog {


    /**
     * theme is a style resource applied to the dialog window; create passes R.style.Dialog.
     */
    public ComentDialog(Context context, int theme) {
        super(context, theme);
    }

    public ComentDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String message;
        private TextView messageText;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private Button positiveButton;
        private Button negativeButton;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Read when a rating view is clicked, not when create runs, so it can still be set after
         * the dialog is built.
         */
        private CommentResultListener commentListener;

        public void setCommentListener(CommentResultListener commentListener) {
            this.commentListener = commentListener;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */

        public Builder setMessage(int message) {
            // getText returns a CharSequence, and the cast to String needs an unstyled resource:
            // styled text comes back as a Spanned and the cast fails. The same holds for the title
            // and button setters that take a resource id.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Button getNegativeButton() {
            return negativeButton;
        }

        public Button getPositiveButton() {
            return positiveButton;
        }

        public TextView getMessageTextView() {
            return messageText;
        }

        /**
         * layoutId must name a layout that contains all five rating ids. Otherwise findViewById
         * returns null and setting its click listener throws a NullPointerException.
         */
        public ComentDialog create(int layoutId) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ComentDialog dialog = new ComentDialog(context, R.style.Dialog);
            // With a null parent, the root's own layout params from the XML are dropped, and the
            // params given below apply instead.
            View layout = inflater.inflate(layoutId, null);
            // FILL_PARENT is the older name for MATCH_PARENT, so the layout spans the dialog's
            // width and wraps its content in height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each rating view follows the same pattern: it dismisses the dialog and then reports
            // its level, so the listener runs while the dialog is already closing.
            layout.findViewById(R.id.best_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the click is ignored and the dialog stays open.
                    if (commentListener != null) {
                        dialog.dismiss();
                        commentListener.resultLevel(1);
                    }
                }
            });
            layout.findViewById(R.id.nice_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        dialog.dismiss();
                        commentListener.resultLevel(2);
                    }
                }
            });
            layout.findViewById(R.id.universal_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        dialog.dismiss();
                        commentListener.resultLevel(3);
                    }
                }
            });
            layout.findViewById(R.id.bad_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        dialog.dismiss();
                        commentListener.resultLevel(4);
                    }
                }
            });
            layout.findViewById(R.id.terrible_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commentListener != null) {
                        dialog.dismiss();
                        commentListener.resultLevel(5);
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;

        }
    }

    /**
     * Receives the chosen rating: 1 for best_comment through 5 for terrible_comment.
     */
    public interface CommentResultListener {
        void resultLevel(int level);
    }
}
