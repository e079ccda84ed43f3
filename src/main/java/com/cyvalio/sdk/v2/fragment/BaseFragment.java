package com.cyvalio.sdk.v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A screen of the user center: a title bar over the layout named by getLayoutName(). Resources
 * are named as "R.type.name" strings and looked up in the app's package.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The activity the last attached fragment belongs to.
     */
    public static FragmentActivity activity;
    public TitleBar titleBar;
    /**
     * Hands clicks to onViewClick with the clicked view's id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v.getId());
        }
    };
    private View rootView;

    /**
     * The content layout, as "R.layout.name".
     */
    public abstract String getLayoutName();

    /**
     * The title shown in the title bar, as "R.string.name".
     */
    public abstract String getTitleName();

    /**
     * Called once the views exist; findViewByName works from here on.
     */
    public abstract void initFragmentView(View view);

    public abstract void onViewClick(int id);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(getActivity());
        titleBar.setTitle(getString(getResId(getTitleName())));
        root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(inflater.inflate(getResId(getLayoutName()), root, false));
        rootView = root;
        initFragmentView(root);
        return root;
    }

    /**
     * The view with the id "R.id.name", or null.
     */
    public View findViewByName(String name) {
        return rootView.findViewById(getResId(name));
    }

    /**
     * Toasts the string "R.string.name".
     */
    public void showToast(String name) {
        Toast.makeText(getActivity(), getResId(name), Toast.LENGTH_SHORT).show();
    }

    private int getResId(String name) {
        String[] parts = name.split("\\.");
        return getResources().getIdentifier(parts[2], parts[1], getActivity().getPackageName());
    }

    /**
     * The title bar: the title text and a close icon that goes back.
     */
    public static class TitleBar extends LinearLayout {
        private final TextView titleView;
        private final ImageView closeIcon;

        public TitleBar(final Context context) {
            super(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            closeIcon = new ImageView(context);
            closeIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).onBackPressed();
                }
            });
            addView(closeIcon);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }

        public void hideCloseIcon() {
            closeIcon.setVisibility(View.GONE);
        }
    }
}
