/*
 * Builds and shows a two-button confirm dialog from a custom layout, filling its title and message
 * from constructor arguments. Nothing is built until show(), which inflates a fresh view and
 * Dialog, sets both buttons' backgrounds and listeners, then displays it. cancel() and the shared
 * clickListener both cancel whatever Dialog the field holds at that moment. The commit button runs
 * the caller's listener when one is given; otherwise it only closes the dialog, like the cancel
 * button.
 */
package com.cmcc.metro.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;

public class BusinessHandleDialog
{
    /**
     * Each instance holds its own dialog, which cancel() and the default listener act on.
     */
    private Dialog businessHandleDialog;
    public Context context;
    private String title;
    private String content;
    private View.OnClickListener commitClickListener;

    /**
     * Only stores the arguments; the title and content are read later, when show() builds the
     * views.
     */
    public BusinessHandleDialog(Context context,String title,String content,View.OnClickListener commitClickListener)
    {
        this.context=context;
        this.title=title;
        this.content=content;
        this.commitClickListener=commitClickListener;
    }

    private void initBusinessHandleDialog()
    {
        businessHandleDialog = new Dialog(context, R.style.loadingDialog);
        View dialogView = LayoutInflater.from(context).inflate(
                R.layout.business_handle_dialog, null);
        TextView  business_handle_dialog_title_TextView    = (TextView)  dialogView.findViewById(R.id.business_handle_dialog_title_TextView);
        TextView  business_handle_dialog_content_TextView  = (TextView)  dialogView.findViewById(R.id.business_handle_dialog_content_TextView);
        Button business_handle_dialog_commit_Button = (Button)dialogView.findViewById(R.id.business_handle_dialog_commit_Button);
        Button business_handle_dialog_cancel_Button = (Button)dialogView.findViewById(R.id.business_handle_dialog_cancel_Button);
        // Both backgrounds are selectors built from a normal and a pressed colour. The cancel
        // button differs from commit only in its normal colour and shares the same pressed colour.
        Drawable buttonDrawable= SelecterUtil.setSelector(context, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1);
        business_handle_dialog_commit_Button.setBackgroundDrawable(buttonDrawable);
        buttonDrawable= SelecterUtil.setSelector(context, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1);
        business_handle_dialog_cancel_Button.setBackgroundDrawable(buttonDrawable);
        business_handle_dialog_title_TextView.setText(title);
        business_handle_dialog_content_TextView.setText(content);

        // A caller listener fully replaces the default one, so tapping commit closes the dialog
        // only if that listener calls cancel().
        if(commitClickListener!=null)
        {
            business_handle_dialog_commit_Button.setOnClickListener(commitClickListener);
        }else
        {
            business_handle_dialog_commit_Button.setOnClickListener(clickListener);
        }
        business_handle_dialog_cancel_Button.setOnClickListener(clickListener);
        // The content view must be set before show() so the first display already has the inflated
        // layout.
        businessHandleDialog.setContentView(dialogView);
    }

    /**
     * Must be called before cancel(); until show() has run once, the dialog field is still null.
     */
    public void show()
    {
        // Each call builds a new Dialog and overwrites the field, so after two show() calls,
        // cancel() reaches only the second dialog.
        initBusinessHandleDialog();
        businessHandleDialog.show();
    }

    public void cancel()
    {
        businessHandleDialog.cancel();
    }

    /**
     * Cancels this instance's dialog.
     */
    private View.OnClickListener clickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            businessHandleDialog.cancel();
        }
    };
}
