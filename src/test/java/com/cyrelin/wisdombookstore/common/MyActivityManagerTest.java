/*
 * Checks the activity registry under Robolectric with two minimal BaseActivity subclasses, where
 * OtherScreen extends ListScreen. The assertions require that creating a screen registers it,
 * destroying it unregisters it, and killActivity finishes only screens of exactly the given class,
 * not of its subclasses.
 */
package com.cyrelin.wisdombookstore.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrelin.wisdombookstore.common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyActivityManagerTest {

    /**
     * Empty initView and initData let the BaseActivity lifecycle run with no layout or data.
     */
    public static class ListScreen extends BaseActivity {
        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    /**
     * Being a subclass of ListScreen, it shows that killing by class leaves subclass screens open.
     */
    public static class OtherScreen extends ListScreen {
    }

    @Test
    public void killByClassFinishesEveryOpenScreenOfThatClassOnly() {
        MyActivityManager manager = MyActivityManager.getInstance();
        ListScreen first = Robolectric.buildActivity(ListScreen.class).setup().get();
        ListScreen second = Robolectric.buildActivity(ListScreen.class).setup().get();
        OtherScreen other = Robolectric.buildActivity(OtherScreen.class).setup().get();
        // Two ListScreen instances are open here, so killing by class must finish both of them.
        assertTrue(manager.isActivity(ListScreen.class));

        manager.killActivity(ListScreen.class);

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(other.isFinishing());
        assertFalse(manager.isActivity(ListScreen.class));
        assertTrue(manager.isActivity(OtherScreen.class));
        manager.AppExit(other);
    }

    @Test
    public void aDestroyedScreenIsNoLongerRegistered() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class).setup();
        assertTrue(MyActivityManager.getInstance().isActivity(ListScreen.class));

        // Driving the screen through to destroy is the only thing expected to remove it from the
        // registry.
        controller.pause().stop().destroy();

        assertFalse(MyActivityManager.getInstance().isActivity(ListScreen.class));
    }
}
