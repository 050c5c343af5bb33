/*
 * Starts and hosts a single fragment named by its class. The static launch helpers build their
 * intent with newIntent, which copies the caller's bundle into the extras and then sets the
 * fragment name. onCreate builds a full-screen container and reuses a fragment that was restored
 * under its tag. Otherwise it creates the named class through the fragment factory, with the other
 * extras as arguments. It finishes when the name is empty or the class cannot be created. Back
 * presses reach the hosted BaseFragment first.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Activity that hosts one fragment, named by the "fragmentName" extra; all the other extras
 * become the fragment's arguments.
 */
public class FragmentLaunch extends BaseFragmentActivity {
    public static final String KEY_FRAGMENT_NAME = "fragmentName";
    private static final String TAG_FRAGMENT = "launch_fragment";

    private Fragment mFragment;

    public static void launch(Context context, Class<?> fragmentClass) {
        launch(context, fragmentClass.getName(), null);
    }

    public static void launch(Context context, String fragmentName) {
        launch(context, fragmentName, null);
    }

    public static void launch(Context context, String fragmentName, Bundle args) {
        if (context == null) {
            return;
        }
        Intent intent = newIntent(context, fragmentName, args);
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context, such as the
            // application, unless this flag asks for a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, String fragmentName, Bundle args, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(newIntent(activity, fragmentName, args), requestCode);
    }

    public static void launchForResult(Fragment fragment, String fragmentName, Bundle args, int requestCode) {
        // A fragment that is not attached has no context, so nothing is started.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(newIntent(fragment.getContext(), fragmentName, args), requestCode);
    }

    public static Intent newIntent(Context context, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // The name is put after the extras, so a "fragmentName" key in args is overwritten.
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a fixed id for the transaction to target, and the same id after
        // recreation lets the restored fragment attach to it again.
        container.setId(com.taltevo.android.R.id.fragment_launch_container);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        // After recreation the fragment manager restores the fragment under TAG_FRAGMENT, so
        // looking it up first avoids adding a second copy.
        mFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (mFragment == null) {
            String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragmentName)) {
                finish();
                return;
            }
            // The extras are copied so that removing the name leaves the intent intact. For
            // example, extras {fragmentName: X, id: 5} give the arguments {id: 5}.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.remove(KEY_FRAGMENT_NAME);
            try {
                // This throws for an unknown class or one the factory cannot instantiate. The
                // catch closes the activity instead of showing an empty screen.
                mFragment = getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), fragmentName);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
            mFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), mFragment, TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The hosted fragment gets the first chance to consume the back press.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
