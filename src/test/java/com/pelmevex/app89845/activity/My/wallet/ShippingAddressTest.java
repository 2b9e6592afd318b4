/*
 * Exercises the shipping address screens in Robolectric against the shared BackendServer, signing
 * in as uid 1 with token 4902 and clearing that uid's kept addresses so counts start at zero.
 * add() opens the add screen from the manage screen, fills name, phone and detail, hands back an
 * area result in the province picker's place and taps save. box and inRow compare window
 * rectangles for the layout checks. The one test adds two addresses and checks what the server
 * kept, tries a nameless one, then walks from the profile page to the list, manage and add
 * screens, checking their layout and that each back control at the top closes its screen.
 */
package com.pelmevex.app89845.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.AccountSecurityTest;
import com.pelmevex.app89845.activity.Chat.GroupTest;
import com.pelmevex.app89845.activity.My.PersonDetailActivity;
import com.pelmevex.app89845.activity.login.FindPasswordTest;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * Addresses added from the manage screen are kept by the stand-in and listed, also on the address list that
 * the profile page opens; one with no name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressTest {

    /**
     * Returns without waiting; the caller waits on isFinishing when the save is expected to
     * succeed.
     */
    private AddShippingAddressActivity add(ManageShippingAddressActivity manage, String name, String area) throws Exception {
        manage.findViewById(R.id.btn_add_address).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        AddShippingAddressActivity add = Robolectric.buildActivity(AddShippingAddressActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) add.findViewById(R.id.et_detail)).setText("1号");
        // The area tap starts the picker, and receiveResult then delivers, under request code 103,
        // the province, city and area names the picker would return.
        add.findViewById(R.id.ll_area).performClick();
        shadowOf(add).receiveResult(new Intent(add, AddressProvinceActivity.class), 103, new Intent()
                .putExtra("address_province_name", "北京市").putExtra("address_city_name", "北京市").putExtra("address_area_name", area));
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    /**
     * Window coordinates: a 30x40 view at (10, 20) gives Rect(10, 20, 40, 60).
     */
    static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether a mark shows its picture on the screen within its row, beside the row's other views (its label). */
    static boolean inRow(ImageView mark, ViewGroup row) {
        // Fails when the mark is hidden, has no picture, or extends outside its row's box.
        if (!GroupTest.onScreen(mark) || mark.getDrawable() == null || !box(row).contains(box(mark))) {
            return false;
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            // Any other shown child whose box overlaps the mark's fails it; Rect.intersects
            // ignores boxes that only share an edge.
            if (row.getChildAt(i) != mark && row.getChildAt(i).isShown() && Rect.intersects(box(row.getChildAt(i)), box(mark))) {
                return false;
            }
        }
        return true;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the default mark's picture
    public void addedAddressesAreListedAndANamelessOneIsRefused() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4902", "1");
        // Removing uid 1's list lets the kept count go from none to exactly 2 after the two adds.
        server.state.getJSONObject("addresses").remove("1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setLogin_token(4902);
        UserSession.getInstance().setUser(user);
        ManageShippingAddressActivity manage = Robolectric.buildActivity(ManageShippingAddressActivity.class).setup().get();

        AddShippingAddressActivity first = add(manage, "张三", "东城区");
        FindPasswordTest.await(first::isFinishing);
        AddShippingAddressActivity second = add(manage, "李四", "朝阳区");
        FindPasswordTest.await(second::isFinishing);
        // A result under request code 101 with no data is handed to the manage screen so it
        // reloads its list.
        shadowOf(manage).receiveResult(new Intent(manage, AddShippingAddressActivity.class), 101, null);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recyclerView);
        FindPasswordTest.await(() -> list.getAdapter().getItemCount() == 2);
        JSONArray kept = server.state.getJSONObject("addresses").getJSONArray("1");
        // The second address added sits at index 1, and the first one kept is marked as the
        // default.
        assertEquals("朝阳区", kept.getJSONObject(1).getString("area"));
        assertEquals(1, kept.getJSONObject(0).getIntValue("is_default"));

        AddShippingAddressActivity nameless = add(manage, "", "东城区");
        // With no finish to wait for, the test sleeps and idles the main looper so any reply has
        // arrived before checking that the screen stayed open.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(nameless.isFinishing());
        // Uses the picker intent left over from the nameless add's area tap.
        AddressProvinceActivity province = Robolectric.buildActivity(AddressProvinceActivity.class, shadowOf(nameless).getNextStartedActivity()).setup().get();
        RecyclerView provinces = province.findViewById(R.id.recyclerView);  // its provinces, rows a finger hits (40dp tall at least)
        FindPasswordTest.await(() -> GroupTest.layOut(province.getWindow().getDecorView()) != null && provinces.getChildCount() > 0);
        assertTrue(GroupTest.onScreen(provinces.getChildAt(0)) && provinces.getChildAt(0).getHeight() >= 120);
        // The nameless save left the server's count at 2.
        assertEquals(2, kept.size());

        // Built with no intent; it reads the user already in UserSession.
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        profile.findViewById(R.id.rl_address).performClick();
        MyShippingAddressActivity mine = Robolectric.buildActivity(MyShippingAddressActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) mine.findViewById(R.id.recyclerView);
        FindPasswordTest.await(() -> rows.getAdapter().getItemCount() >= 2);
        GroupTest.layOut(mine.getWindow().getDecorView());
        // Rows follow the server's kept order, first address first.
        assertEquals("张三, 李四", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText() + ", "
                + ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText());
        View add = mine.findViewById(R.id.btn_add); // the empty list's add button shows only there, where it is wired
        assertTrue(add == null || add.hasOnClickListeners());
        assertTrue(GroupTest.onScreen(mine.findViewById(R.id.rl_manage)));  // 管理 at the bar's end
        mine.findViewById(R.id.rl_manage).performClick();
        ManageShippingAddressActivity managing = Robolectric.buildActivity(ManageShippingAddressActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        managing.findViewById(R.id.btn_add_address).performClick();
        AddShippingAddressActivity blank = Robolectric.buildActivity(AddShippingAddressActivity.class, shadowOf(managing).getNextStartedActivity()).setup().get();
        GroupTest.layOut(blank.getWindow().getDecorView());
        // Each field must show a non-empty hint and end above the save button's top edge.
        for (int id : new int[]{R.id.et_name, R.id.et_phone, R.id.et_detail, R.id.tv_area}) {  // each field says what goes in it, above 保存
            assertTrue(GroupTest.onScreen(blank.findViewById(id)) && ((TextView) blank.findViewById(id)).getHint().length() > 0);
            assertTrue(box(blank.findViewById(id)).bottom <= box(blank.findViewById(R.id.btn_save)).top);
        }
        assertTrue(GroupTest.onScreen(blank.findViewById(R.id.ll_name)) && GroupTest.onScreen(blank.findViewById(R.id.ll_phone)));  // the rows touched round their fields
        assertFalse(blank.findViewById(R.id.ll_delete).isShown());  // nothing to delete on a new address
        ImageView mark = blank.findViewById(R.id.iv_default);
        ViewGroup row = blank.findViewById(R.id.ll_default);
        assertTrue(inRow(mark, row));  // 设为默认地址's mark, before and after the tap
        row.performClick();
        GroupTest.layOut(blank.getWindow().getDecorView());
        assertTrue(inRow(mark, row));
        // Every screen opened on the way, including the province picker, must close from its back
        // control at the top.
        assertTrue(AccountSecurityTest.backAtTopCloses(blank, R.id.rl_finish) && AccountSecurityTest.backAtTopCloses(managing, R.id.rl_finish));
        assertTrue(AccountSecurityTest.backAtTopCloses(mine, R.id.rl_finish) && AccountSecurityTest.backAtTopCloses(province, R.id.rl_finish));
    }
}
