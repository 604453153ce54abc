/*
 * Shows the screen after a face entry succeeds: two fixed tips and a restart button whose click
 * goes to the host activity through EnteringExitListener. onViewCreated first copies four strings
 * from the fragment's argument Bundle into fields. It then fills the tips, registers a
 * FaceSuccessLayoutListener built with this fragment on each tip, and wires the button. wrapText
 * is the same width-based line wrapper as on the entry screen.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class FaceRecogntionSuccessFragmnet extends BaseFragment {
    EnteringExitListener listener;
    TextView firstTip;
    TextView secondTip;


    // Breaks the text of the view into lines that fit its width, indenting wrapped lines by the width of prefix
    String wrapText(TextView textView, String prefix) {
        String content = textView.getText()
                .toString();
        Paint paint = textView.getPaint();
        float width = textView.getWidth()
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
        float spaceWidth = 0;

        String spaceStr = "";

        if (!TextUtils.isEmpty(prefix)) {
            float prefixWidth = paint.measureText(prefix);
            // Indent only when prefix fits. Spaces are added until their width reaches the prefix's, and
            // spaceWidth keeps the final indent width.
            if (prefixWidth < width) {
                while ((spaceWidth = paint.measureText(spaceStr)) < prefixWidth) {
                    spaceStr += " ";

                }

            }
        }
        StringBuilder sb = new StringBuilder();
        // Lines are wrapped one by one after carriage returns are dropped; trailing empty pieces
        // from split are lost, so at most one trailing newline survives.
        String stringLines[] = content.replaceAll("\r", "").split("\n");
        for (String stringLine : stringLines) {
            if (paint.measureText(stringLine) <= width) {
                sb.append(stringLine);
            } else {

                float lineWidth = 0;
                boolean lineHasChar = false;
                for (int cnt = 0; cnt != stringLine.length(); ++cnt) {
                    char ch = stringLine.charAt(cnt);
                    // A reset lineWidth marks a continuation row, which gets the indent; the first
                    // row of each source line does not.
                    if (lineWidth < 0.1f && cnt != 0) {
                        sb.append(spaceStr);
                        lineWidth += spaceWidth;
                    }

                    lineWidth += paint.measureText(String.valueOf(ch));
                    // The first character of a row is always taken even if it is wider than width,
                    // so the loop cannot stall.
                    if (lineWidth <= width || !lineHasChar) {
                        sb.append(ch);
                        lineHasChar = true;
                    } else {
                        sb.append("\n");
                        lineWidth = 0;
                        lineHasChar = false;
                        // Retries the overflowing character on the new row instead of dropping it.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EnteringExitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FaceRecogntionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_recogntion_end, container,false);
        return view;
    }

    /**
     * Values read from the argument Bundle in onViewCreated under the keys uuid, token,
     * community_id and build_id; getString gives null for a missing key.
     */
    private String uuid;
    private String token;
    private String communityId;
    private String buildId;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle; without one, bundle is null and
        // the reads below throw.
        Bundle bundle=getArguments();
        uuid=bundle.getString("uuid");
        token=bundle.getString("token");
        communityId=bundle.getString("community_id");
        buildId=bundle.getString("build_id");
        firstTip =(TextView)view.findViewById(R.id.tv_first_tip);
        secondTip =(TextView)view.findViewById(R.id.tv_second_tip);
        firstTip.setText("1、数据已录入成功,现在可在门禁机上点击\"开锁\"键,进行人脸识别开锁");
        secondTip.setText("2、如多次验证失败,请\"更新\"重新录入");
        firstTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceSuccessLayoutListener(this));
        secondTip.getViewTreeObserver().addOnGlobalLayoutListener(
                new FaceSuccessLayoutListener(this));
        View restart=view.findViewById(R.id.btn_restart);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart reports through onEnteringFailListener, the same callback the failure
                // screen's change button uses, so the host receives the same call from both.
                listener.onEnteringFailListener();
            }
        });
    }
}
