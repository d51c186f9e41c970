/*
 * Backs a ListView of saved account names, and each row shows the name with a delete button.
 * Delete opens a shared confirmation dialog. On confirm, the account is removed from the database
 * and from the list. If the removed account is the current passport, the SDK also logs out and
 * closes all windows. When the list empties, the owner is told through IShowWheel to close it, so
 * setShowWheel must be called before the last item can be deleted.
 */
package com.telvora.sdkview.module.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.module.database.DBManager;
import com.telvora.sdk.module.dataresult.KingSoftAccount;
import com.telvora.sdkview.R;
import com.telvora.sdkview.module.KSGameSdk;
import com.telvora.sdkview.module.view.IShowWheel;
import com.telvora.sdkview.module.view.dialog.DeleteAccountDialog;

import java.util.ArrayList;

/**
 * @className AccountAdapter
 * @packageName com.telvora.sdkview.module.widget.AccountAdapter
 * @describe 责任描述：数据适配器类型
 */
public class AccountAdapter extends BaseAdapter {

    /**
     * One confirmation dialog is created per adapter and shared by all rows; each delete click
     * replaces its confirm listener.
     */
    private DeleteAccountDialog deleteAccountDialog;
    private Context mContext;
    private IShowWheel mShowWheel;
    /**
     * The adapter works directly on the caller's list, so removals made here also change that
     * list.
     */
    private ArrayList<String> counts;

    public AccountAdapter(Context context, ArrayList<String> counts) {
        mContext = context;
        this.counts = counts;
        deleteAccountDialog = new DeleteAccountDialog(context);
    }

    public void setShowWheel(IShowWheel showWheel) {
        mShowWheel = showWheel;
    }

    @Override
    public int getCount() {
        return counts.size();
    }

    @Override
    public Object getItem(int position) {
        return counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, and the delete listener is set again on every call so it
        // refers to the position this row now shows.
        if (view == null) {
            view = View.inflate(mContext, R.layout.ks_user_item, null);
        }
        TextView tv_account = (TextView) view.findViewById(R.id.tv_account);
        ImageView delete_button = (ImageView) view.findViewById(R.id.delete_button);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAccountDialog.show();
                // position is captured from the getView call that built this listener.
                deleteAccountDialog.setOnClickConfirmListener(confirmView -> {
                    try {
                        DBManager.getInstance(mContext).delete(counts.get(position));
                        // Compared before the removal below, while counts.get(position) still
                        // holds the deleted name.
                        if (counts.get(position).equals(KingSoftAccount.getInstance(mContext).getPassportId())) {
                            KSGameSdk.getInstance().logout(mContext);
                            DialogManager.closeAllWindows();
                        }
                        counts.remove(position);
                    } catch (Exception e) {
                    }
                    // Runs even when the deletion threw, so the list redraws from whatever state
                    // counts is left in.
                    notifyDataSetChanged();
                    // Closing the wheel needs mShowWheel to have been set through setShowWheel.
                    if (counts.size() == 0) {
                        mShowWheel.closeWheel();
                    }
                });

            }
        });
        tv_account.setText(counts.get(position));
        return view;
    }
}
