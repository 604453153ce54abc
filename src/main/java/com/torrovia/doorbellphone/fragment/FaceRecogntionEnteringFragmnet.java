/*
 * Shows the instructions screen for entering a face: four fixed tips and a start button whose
 * click goes to the host activity through EnteringExitListener. onAttach takes the host as the
 * listener, then onCreateView inflates the layout and onViewCreated fills the tips and wires the
 * button, in the order the fragment lifecycle runs them. wrapText reflows a TextView's text by
 * measured pixel width and indents each continuation row by the width of a prefix. Each tip view
 * gets its own FaceEnterLayoutListener built with this fragment.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class FaceRecogntionEnteringFragmnet extends BaseFragment {
    /**
     * The host activity, set in onAttach; the start button's click is forwarded to it.
     */
    EnteringExitListener listener;
    TextView firstTip;
    TextView secondTip;
    TextView thirdTip;
    TextView fourthTip;

    // Breaks the text of the view into lines that fit its width, indenting wrapped lines by the width of prefix
    String wrapText(TextView textView, String prefix) {
        String content = textView.getText()
                .toString();
        Paint paint = textView.getPaint();
        // Usable pixel width inside the padding. getWidth is 0 until the view is laid out, so if
        // this runs earlier the width goes negative, no line fits, and each character lands on its
        // own row.
        float width = textView.getWidth()
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
        float spaceWidth = 0;

        String spaceStr = "";

        if (!TextUtils.isEmpty(prefix)) {
            float prefixWidth = paint.measureText(prefix);
            // Spaces are added until their measured width reaches the prefix's, so wrapped lines line up
            // under the text after the prefix. spaceWidth ends with the indent's width. If prefix is
            // empty or at least as wide as the line, there is no indent and spaceWidth stays 0.
            if (prefixWidth < width) {
                while ((spaceWidth = paint.measureText(spaceStr)) < prefixWidth) {
                    spaceStr += " ";

                }

            }
        }
        StringBuilder sb = new StringBuilder();
        // Carriage returns are dropped so CRLF text splits like LF. split discards trailing empty
        // pieces, so a run of trailing newlines collapses to one, and empty content yields an
        // empty result.
        String stringLines[] = content.replaceAll("\r", "").split("\n");
        for (String stringLine : stringLines) {
            if (paint.measureText(stringLine) <= width) {
                sb.append(stringLine);
            } else {

                float lineWidth = 0;
                boolean lineHasChar = false;
                for (int cnt = 0; cnt != stringLine.length(); ++cnt) {
                    char ch = stringLine.charAt(cnt);
                    // A value below 0.1 means a fresh row after a wrap, since lineWidth was reset
                    // to 0 there; cnt != 0 keeps the first row of each source line unindented.
                    if (lineWidth < 0.1f && cnt != 0) {
                        sb.append(spaceStr);
                        lineWidth += spaceWidth;
                    }

                    lineWidth += paint.measureText(String.valueOf(ch));
                    // lineHasChar lets the first character of a row through even if it alone is
                    // wider than width, so each row takes at least one character and the loop
                    // always moves on.
                    if (lineWidth <= width || !lineHasChar) {
                        sb.append(ch);
                        lineHasChar = true;
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        lineHasChar = false;
                        // Steps back so the overflowing character is retried on the new row. With
                        // width 100, characters 30 wide and no prefix, three fit at 90, the fourth
                        // reaches 120, so a newline goes in and that character starts the next
                        // row.
                        --cnt;
                    }

                }

            }

            sb.append("\n");

        }

        // Remove last one "\n"
        if (!content.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    private void initTips(View view){
        firstTip =(TextView)view.findViewById(R.id.tv_first_tip);
        secondTip =(TextView)view.findViewById(R.id.tv_second_tip);
        thirdTip =(TextView)view.findViewById(R.id.tv_third_tip);
        fourthTip =(TextView)view.findViewById(R.id.tv_fourth_tip);
        firstTip.setText("1、本功能需要采集用户的人脸数据,采集过程中全程加密");
        secondTip.setText("2、数据只用于门禁验证开门,不做任何其它用途");
        thirdTip.setText("3、录入时请保证图像清晰,如录入后无法识别开门,请重新录入");
        fourthTip.setText("4、拍照成功后,请确保照片中只有本人靓照");
        // Each tip registers a separate listener instance; global layout listeners run after
        // layout passes, once the views have real sizes.
        firstTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceEnterLayoutListener(this));
        secondTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceEnterLayoutListener(this));
        thirdTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceEnterLayoutListener(this));
        fourthTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceEnterLayoutListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement EnteringExitListener; otherwise the cast failure is
        // rethrown with a message naming the context.
        try {
            listener = (EnteringExitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FaceRecogntionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_recogntion_entering, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTips(view);
        Button startRecogntion=(Button)view.findViewById(R.id.btn_start_recogntion);
        startRecogntion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEnteringClickListener();
            }
        });
    }
}
