/*
 * Shows a reusable Dialog in one of two layouts. The single form's confirm button only reports the
 * click. The double password form reports the entered password only when both fields are filled
 * and equal. showDialog creates the Dialog lazily, shows it, then inflates or reuses the chosen
 * layout and fills the title, content and button texts from a four-element String array. Both
 * layouts route their cancel and confirm buttons to onClick, which forwards results to the one
 * DialogListener. The visibility setters and getEditInfo act on the layout shown last, so
 * showDialog must be called before them.
 */
package com.torrovia.doorbellphone.diywidget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.smarthouse.R;

public class PasswordDialog implements View.OnClickListener
{
    ////////////////////////////////////////////////////////////////////////构造函数
    public PasswordDialog()
    {
    }

    /**
     * Only this constructor sets context, which ensureDialog and both layout inflaters need; the
     * no-argument constructor leaves it null.
     */
    public PasswordDialog(Context context)
    {
        this.context = context;
    }

    ////////////////////////////////////////////////////////////////////////类成员

    //单输入表单
    public final int modeSingle = 0;
    //双输入表单
    public final int modeDouble = 1;
    //编辑框
    private EditText editInfoView;
    /**
     * Both inputs are looked up only when the double layout is first built; until then they stay
     * null and getFirstText and getSecondText return empty strings.
     */
    private FloatLabel firstInput = null;
    private FloatLabel secondInput = null;
    protected Context context = null;
    /**
     * Points at whichever layout showDialog built last; every text setter and visibility method
     * finds its views through it.
     */
    private View currentView = null;
    private View singleView = null;
    private View doubleView = null;
    //dialog类
    private Dialog dialog = null;
    //当前dialog类型
    private int dialogType = -1;
    /**
     * Holds one listener at a time; a later setOnDialogListener replaces it, and with none set,
     * clicks notify nobody.
     */
    private DialogListener dialogListener = null;

    ////////////////////////////////////////////////////////////////////////类函数
    //显示singleView
    private View buildSingleView(String[] contents)
    {
        // The layout is inflated once and cached, so its click listeners are attached a single
        // time and later calls only refresh the texts.
        if (singleView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            singleView = inflater.inflate(R.layout.pc_dialog_normal, null);
            singleView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            singleView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        }

        // currentView must be set before the text setters, because they all read their views from
        // it.
        currentView = singleView;
        // contents needs four entries in this order: title, content, cancel text and confirm text;
        // a null entry leaves that view's current text unchanged.
        setTitle(contents[0]);
        setContent(contents[1]);
        setCancelText(contents[2]);
        setConfirmText(contents[3]);

        return singleView;
    }

    //dialog为空时创建
    private void ensureDialog()
    {
        if (dialog == null)
        {
            // Touching outside the dialog does not close it.
            dialog = new Dialog(context, R.style.pc_dialog);
            dialog.setCanceledOnTouchOutside(false);
            //允许dialog中的输入框弹出软键盘
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    //显示view
    private void showContentView(int dialogType, Object content)
    {
        // An unknown type sets no content view and leaves the previous dialogType in place.
        switch (dialogType)
        {
            case modeSingle:
                this.dialogType = modeSingle;
                dialog.setContentView(buildSingleView((String[]) content));
                break;
            case modeDouble:
                this.dialogType = modeDouble;
                dialog.setContentView(buildDoubleView((String[]) content));
                break;
        }
    }

    //显示标题
    private void setTitle(String title)
    {
        if ((currentView != null) && (title != null))
        {
            TextView contentText = (TextView) currentView.findViewById(R.id.dialog_title);
            contentText.setText(title);
        }
    }

    //显示doubleView
    private View buildDoubleView(String[] contents)
    {
        if (doubleView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            doubleView = inflater.inflate(R.layout.pc_dialog_repassword, null);
            doubleView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            doubleView.findViewById(R.id.btn_confirm).setOnClickListener(this);

            // The password fields sit inside FloatLabel wrappers; their EditTexts are switched to
            // hidden password text input.
            firstInput = ((FloatLabel) doubleView.findViewById(R.id.et_password));
            //密码不可见
            firstInput.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

            secondInput = ((FloatLabel) doubleView.findViewById(R.id
                    .et_repassword));
            secondInput.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        currentView = doubleView;
        setTitle(contents[0]);
        setContent(contents[1]);
        setCancelText(contents[2]);
        setConfirmText(contents[3]);

        return doubleView;
    }

    //获取第一个输入框的值
    private String getFirstText()
    {
        // Returns the trimmed text, so whitespace-only input counts as empty; returns empty as
        // well when the double layout has never been built.
        String value = "";
        if (firstInput != null)
        {
            value = firstInput.getEditText().getText().toString().trim();
        }
        return value;
    }

    //dialog监听
    private void notifyListener(int viewId, Object object)
    {
        if (dialogListener != null)
        {
            dialogListener.listener(viewId, object);
        }
    }

    //显示内容
    private void setContent(String content)
    {
        if ((currentView != null) && (content != null))
        {
            TextView contentText = (TextView) currentView.findViewById(R.id.dialog_content);
            contentText.setText(content);
        }
    }

    //显示CancelText
    private void setCancelText(String content)
    {
        if ((currentView != null) && (content != null))
        {
            Button confirmBtn = (Button) currentView.findViewById(R.id.btn_cancel);
            confirmBtn.setText(content);
        }
    }

    //判断第一个输入框是否为空
    private boolean checkFirstEmpty()
    {
        // Shows a toast asking for the password and returns true when the first field is empty
        // after trimming.
        if (getFirstText().equals(""))
        {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    private String getSecondText()
    {
        String value = "";
        if (secondInput != null)
        {
            value = secondInput.getEditText().getText().toString().trim();
        }
        return value;
    }

    //显示ConfirmText
    private void setConfirmText(String content)
    {
        if ((currentView != null) && (content != null))
        {
            Button contentText = (Button) currentView.findViewById(R.id.btn_confirm);
            contentText.setText(content);
        }
    }

    //判断第二个输入框是否为空
    private boolean checkSecondEmpty()
    {
        if (getSecondText().equals(""))
        {
            Toast.makeText(context, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    ////////////////////////////////////////////////////////////////////////类方法
    public void dismissDialog()
    {
        // Cancels only a dialog that is showing; the Dialog object and the cached layouts are kept
        // for the next showDialog.
        if (dialog != null)
        {
            if (dialog.isShowing())
            {
                dialog.cancel();
            }
        }
    }

    //获取输入框的值
    public String getEditInfo()
    {
        String info = null;

        // currentView must already be set by showDialog, and the current layout must contain an
        // et_info field.
        editInfoView = (EditText) currentView.findViewById(R.id.et_info);

        info = editInfoView.getText().toString().trim();


        return info;
    }

    //点击监听
    @Override
    public void onClick(View view)
    {
        // Confirm clicks depend on the mode; any other click, including cancel, falls out of the
        // switch and notifies the listener with null.
        int viewId = view.getId();
        switch (viewId)
        {
            case R.id.btn_confirm:
                // While dialogType is still -1, before any showDialog, a confirm click returns
                // without notifying.
                switch (dialogType)
                {
                    case modeSingle:
                        //单输入表单
                        notifyListener(viewId, null);
                        return;
                    case modeDouble:
                        //双输入表单
                        String firstEdit = getFirstText();
                        String secondEdit = getSecondText();
                        // The && stops at the first empty field, so only one toast shows; for
                        // example, with both fields empty only the password prompt appears.
                        if (!checkFirstEmpty() && !checkSecondEmpty())
                        {
                            // Equal trimmed values go to the listener as the result; a mismatch
                            // only shows a toast, and nothing here closes the dialog.
                            if (firstEdit.equals(secondEdit))
                            {
                                notifyListener(viewId, firstEdit);
                            }
                            else
                            {
                                //两次密码不相同时提示
                                Toast.makeText(context, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return;
                    default:
                        return;
                }
        }
        //点击取消
        notifyListener(viewId, null);
    }

    //设置Cancel的可见性
    public void setCancelButtonVisibility(boolean show)
    {
        // The cancel and confirm setters both toggle the same btn_content_line divider, so
        // whichever of the two is called later decides its visibility.
        View btnCancel = currentView.findViewById(R.id.btn_cancel);
        View btnCancelLine = currentView.findViewById(R.id.btn_content_line);

        btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        btnCancelLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置Confirm可见性
    public void setConfirmButtonVisibility(boolean show)
    {
        View btnConfirm = currentView.findViewById(R.id.btn_confirm);
        View btnConfirmLine = currentView.findViewById(R.id.btn_content_line);

        btnConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        btnConfirmLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置content可见性
    public void setDialogContentVisibility(boolean show)
    {
        View tvContent = currentView.findViewById(R.id.dialog_content);

        tvContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置edit可见性
    public void setDialogEditViewVisibility(boolean show)
    {
        View edittext = currentView.findViewById(R.id.et_info);

        edittext.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置progress可见性
    public void setDialogProgressVisibility(boolean show)
    {
        View progressText = currentView.findViewById(R.id.dialog_progress);

        progressText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置标题可见性
    public void setDialogTitleVisibility(boolean show)
    {
        View titleView = currentView.findViewById(R.id.pc_title);

        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //设置dialog监听事件
    public void setOnDialogListener(DialogListener onDialogListener)
    {
        dialogListener = onDialogListener;
    }

    //显示dialog
    public void showDialog(int dialogType, Object content)
    {
        // Shows the dialog if it is hidden, then sets its content; calling again while it is
        // showing only swaps or refreshes the layout.
        ensureDialog();
        if (dialog != null)
        {
            if (!dialog.isShowing())
            {
                dialog.show();
            }
        }
        showContentView(dialogType, content);
    }
}
