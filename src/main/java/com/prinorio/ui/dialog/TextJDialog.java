/*
 * Plain message dialog on JButtonDialog. newInstance stores the title, the message and both button
 * labels in the arguments Bundle. createContent inflates a text view for the message only when a
 * message was given, and getResult yields null.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytabex.ppc.R;

public class TextJDialog extends JButtonDialog<Object>{
    public static final String MESSAGE = "message";

    public static TextJDialog newInstance(String title, String message, String pos,
            String neg) {
        // The four-argument form always makes the dialog cancelable.
        return newInstance(title, message, pos, neg,true);
    }

    public static TextJDialog newInstance(final String title, final String message ,final String pos,
            final String neg,final boolean cancelable) {
        TextJDialog d = new TextJDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString(MESSAGE, message);
        b.putString("negative_button", neg);
        b.putString("positive_button", pos);

        d.setArguments(b);
        d.setCancelable(cancelable);
        return d;
    }

    @Override
    protected void createContent(final ViewGroup container) {

        final String value = getArguments().getString(MESSAGE);
        // A null message inflates nothing and leaves the container empty; an empty string still
        // inflates the text view.
        if (value != null) {
            View v = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dlg_text_message, container);
            TextView message = (TextView) v.findViewById(R.id.dlg_message_tv);
            message.setText(value);
        }
    }

    @Override
    protected Object getResult() {
        // null, because the dialog carries no value back.
        return null;

    }
}
