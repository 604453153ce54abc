/*
 * Collects a cell and a code from two float-label inputs shown under a stored address. On submit
 * it checks that both are non-empty and that a build id has been set, then shows a dialog with
 * only its progress indicator visible. The host pushes the address and build id in through the two
 * setters. onViewCreated wires the title-bar back button and the submit button to the shared
 * onClick, and fills the address text, which is refilled each time the fragment is shown again.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.AppMsg;
import com.torrovia.doorbellphone.diywidget.FloatLabel;
import com.torrovia.doorbellphone.diywidget.PasswordDialog;

public class CellFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Empty until setAdrress is called; shown exactly as stored.
     */
    private String address = "";
    private FloatLabel cellLabel = null;
    private FloatLabel codeLabel = null;
    private Button confirmButton = null;

    /**
     * "-1" marks that no build has been chosen; submit stops with a message while it still holds
     * this value.
     */
    private String buildId = "-1";
    /**
     * Created on the first showLoading call and reused by every later call.
     */
    private PasswordDialog loadingDialog = null;

    private void findInputs(View v) {
        cellLabel = (FloatLabel) v.findViewById(R.id.float_cell);
        codeLabel = (FloatLabel) v.findViewById(R.id.float_code);
    }

    private void showBackButton() {
        // The title button is in the activity's layout, not this fragment's view, so it is looked
        // up through getActivity and this fragment becomes its click listener.
        Button b = (Button) getActivity().findViewById(R.id.title_left_button);
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(this);
    }

    private void findConfirmButton(View v) {
        confirmButton = (Button) v.findViewById(R.id.submit_button);
        confirmButton.setOnClickListener(this);
    }

    private void showAddress() {
        // Needs getView(), so it only works once the view exists; onViewCreated calls it after
        // super.
        TextView address_tv = (TextView) getView().findViewById(R.id.address_tv);
        address_tv.setText(address);
    }

    private String getCellText() {
        if (cellLabel != null) {
            // Trimmed, so input made only of spaces counts as empty.
            return cellLabel.getEditText().getText().toString().trim();
        } else {
            // Returns an empty string before findInputs has run, which checkInput treats as
            // missing input.
            return "";
        }
    }

    private String getCodeText() {
        if (codeLabel != null) {
            return codeLabel.getEditText().getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Returns true when there is an error, so the caller submits only on false. For example, a
     * cell of "  " and a code of "42" give a cell of "" after trimming, which shows the message
     * and returns true.
     */
    private boolean checkInput() {
        boolean is_error = false;
        String cell = getCellText();
        String code = getCodeText();
        if (cell.equals("") || code.equals("")) {
            AppMsg.makeText(getActivity(), getString(R.string.err_is_null),
                    2).show();
            is_error = true;
        }
        return is_error;
    }

    private void submit() {
        if (buildId.equals("-1")) {
            AppMsg.makeText(getActivity(), getString(R.string.err_62),
                    2).show();
            return;
        }
        String code = getCodeText();
        showLoading();
    }

    private void showLoading() {
        // An existing dialog is dismissed first and then shown again, so repeated calls reuse one
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new PasswordDialog(getActivity());
        } else {
            hideLoading();
        }
        // Shows the dialog with four null strings, then hides its title, content and both buttons
        // so only the progress indicator stays visible.
        loadingDialog.showDialog(0, new String[]{null, null, null, null});
        loadingDialog.setDialogTitleVisibility(false);
        loadingDialog.setDialogContentVisibility(false);
        loadingDialog.setCancelButtonVisibility(false);
        loadingDialog.setConfirmButtonVisibility(false);
        loadingDialog.setDialogProgressVisibility(true);
    }

    private void hideLoading() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_button:
                // Sends a back key-up with a null event to the activity, so the activity's own
                // back handling decides what happens.
                getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.submit_button:
                if (!checkInput()) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_fill_cell,
                container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The address text is rewritten only when the fragment becomes visible again;
        // onViewCreated covers the first display.
        if (!hidden) {
            showAddress();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackButton();
        findInputs(view);
        findConfirmButton(view);
        showAddress();
    }

    /**
     * Only stores the value; the label updates on the next onViewCreated or show.
     */
    public void setAdrress(String address) {
        this.address = address;
    }

    public void setBuildId(String build_id) {
        this.buildId = build_id;
    }
}
