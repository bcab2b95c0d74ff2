package com.teldenex.unified.ui.activites;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;

/**
 * Handles backstack changes for drawer-enabled application (open nav drawer if no backstack, or lock drawer to close if backstack available) Displays the 'Hamburger-back button' for
 * nav drawer/back stack popping.
 */
public abstract class BaseAppBarActivity extends BaseActivity
{
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    protected ActionBarDrawerToggle drawerToggle;

    /**
     * The layout containing all views other than the drawer but including the toolbar
     */
    protected View mainContent;

    /**
     * Placeholder title for the app bar title when nothing else was set.
     * <p>
     * The title displayed in the action bar
     */
    protected CharSequence title = "default";

    /**
     * Keeps drawer lock mode and hamburger icon in step with back stack depth on every stack
     * change.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public void onBackStackChanged()
        {
            updateDrawerState();
        }
    };

    /**
     * Returns the resource id of the Layout used to inflate this activity.
     *
     * @return resource id for the activity layout
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupToolbar();
        // The two zero arguments are passed where the open and close description string resources
        // would go.
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0)
        {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);

                // set the correct lockmode and toggle the hamburger
                updateDrawerState();
                updateTitle();
                invalidateOptionsMenu();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);

                updateTitle();
                invalidateOptionsMenu();
                // Forces the hamburger icon while the drawer is open, whatever the back stack
                // depth.
                drawerToggle.setDrawerIndicatorEnabled(true);
            }


        };

        mDrawerLayout.setDrawerListener(drawerToggle);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Registered with no matching removal, so the listener lives as long as the fragment
        // manager.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        updateDrawerState();
        setActionBarTitle(getResources().getString(com.teldenex.unified.R.string.app_name));

        mainContent = findViewById(R.id.mainContent);
    }

    /**
     * Setup the toolbar. To be overridden when setting up titles and such
     */
    protected void setupToolbar()
    {
        if (null != mToolbar)
        {
            setSupportActionBar(mToolbar);
            // The built-in title is left off here; updateTitle writes the custom toolbar title
            // view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        // Syncs the toggle icon after state restore, which is needed once the drawer's open state
        // is known.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * When set, this will update the actionBar for configuration changes and other title updates.
     *
     * @param aTitle - the title to display
     */
    public void setActionBarTitle(final String aTitle)
    {
        // Only stored; the toolbar shows it after the next drawer open or close.
        title = aTitle;
    }

    /**
     * Sets the ActionBar title using stored title field.
     */
    private void updateTitle()
    {
        if (null != title)
        {
            getToolbar().setTitle("");
            if(null != getToolbarTitle())
            {
                getToolbarTitle().setText(title);
            }
        }
    }

    private void updateDrawerState()
    {
        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        // hamburger icon
        if (getIntent().hasExtra("extra_load_single_fragment"))
            drawerToggle.setDrawerIndicatorEnabled(false);
        else
            drawerToggle.setDrawerIndicatorEnabled(backStackCount == 0);

        // lock drawer to close mode (backstack exists) or make available (no backstack)
        mDrawerLayout.setDrawerLockMode((backStackCount == 0) ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
