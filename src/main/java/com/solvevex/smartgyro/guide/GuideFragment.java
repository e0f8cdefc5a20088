/*
 * Shows a guide screen with five tappable rows. Tapping row n opens ShiPinActivity with the
 * integer extra shiping set to n, and that activity uses the number to pick the page it loads.
 * ButterKnife binds the view fields when the view is created and releases them when it is
 * destroyed.
 */
package com.solvevex.smartgyro.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvevex.smartgyro.R;

public class GuideFragment extends Fragment {

    @BindView(R.id.train_1)
    RelativeLayout train1;
    @BindView(R.id.train_2)
    RelativeLayout train2;
    @BindView(R.id.train_3)
    RelativeLayout train3;
    @BindView(R.id.train_4)
    RelativeLayout train4;
    @BindView(R.id.train_5)
    RelativeLayout train5;
    /**
     * Returned by bind and kept so that onDestroyView can clear the bindings; unbinding twice
     * throws.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guide_fragment, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to the old view hierarchy, because the fragment can outlive its
        // view.
        unbinder.unbind();
    }

    @OnClick({R.id.train_1, R.id.train_2, R.id.train_3, R.id.train_4, R.id.train_5})
    public void onClick(View view) {
        // An ID other than the five listed starts nothing; each case sends a number from 1 to 5.
        switch (view.getId()) {
            case R.id.train_1:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",1));
                break;
            case R.id.train_2:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",2));
                break;
            case R.id.train_3:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",3));
                break;
            case R.id.train_4:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",4));
                break;
            case R.id.train_5:
                startActivity(new Intent(getContext(), ShiPinActivity.class).putExtra("shiping",5));
                break;
        }
    }
}
