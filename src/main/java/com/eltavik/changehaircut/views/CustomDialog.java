package com.eltavik.changehaircut.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

/**
 * Message dialog with an optional title and two buttons. The Builder fills dialog_title,
 * dialog_message, positive_button and negative_button in a caller-supplied layout.
 */
public class CustomDialog extends Dialog {


    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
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
        private Button positiveButton;
        private Button negativeButton;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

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
            // getText returns a CharSequence. The cast throws ClassCastException if the string
            // resource holds styled text, so only plain strings work.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Same cast: the resource must be a plain string.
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
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Same cast: the resource must be a plain string.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener. An empty text keeps the label the
         * layout gives the button.
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Same cast: the resource must be a plain string.
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * An empty text keeps the label the layout gives the button.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Null until create has run.
         */
        public Button getNegativeButton() {
            return negativeButton;
        }

        /**
         * Null until create has run.
         */
        public Button getPositiveButton() {
            return positiveButton;
        }

        /**
         * Null until create has run.
         */
        public TextView getMessageTextView() {
            return messageText;
        }

        /**
         * layoutId must contain dialog_title, dialog_message, positive_button and
         * negative_button. A title or message that was never set leaves that view as the layout
         * has it. The dialog uses the R.style.Dialog theme.
         */
        public CustomDialog create(int layoutId) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated without a parent, so the root's XML layout attributes are not applied.
            // Sizing comes from the params given when the view is set.
            View layout = inflater.inflate(layoutId, null);

            TextView titleText = (TextView) layout.findViewById(R.id.dialog_title);
            if (title != null) {
                titleText.setText(title);
                titleText.setVisibility(View.VISIBLE);
            }

            messageText = (TextView) layout.findViewById(R.id.dialog_message);
            if (message != null) {
                messageText.setText(message);
            }

            positiveButton = (Button) layout.findViewById(R.id.positive_button);
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setText(positiveButtonText);
            }
            // The listener is attached even when the text is empty, so a layout-labelled button
            // still works.
            if (positiveButtonClickListener != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            negativeButton = (Button) layout.findViewById(R.id.negative_button);
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setText(negativeButtonText);
            }
            if (negativeButtonClickListener != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
