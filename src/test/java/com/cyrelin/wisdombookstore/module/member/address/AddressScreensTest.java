/*
 * Tests the member's address list, the address editor and the region pickers against the test
 * store. Addresses are put straight into a logged-in Store.Member. Screens are built from the
 * Intents their callers started, and AppHost.result hands each finished screen's result back to
 * its caller. Lists are waited on until the adapter holds the expected row count and are then laid
 * out, so row views exist to click. A content provider registered under the Contacts authority
 * answers the contact picker's lookups. The pickers are checked against the region data the app
 * ships with.
 */
package com.cyrelin.wisdombookstore.module.member.address;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressEditActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressManageActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressManageActivity1;
import com.cyrelin.wisdombookstore.module.member.address.activity.SelectAreaActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.SelectAreaVipCityActivity;
import com.cyrelin.wisdombookstore.module.member.address.entity.Area;
import com.cyrelin.wisdombookstore.module.member.memberpage.MemberInfoActivityTest;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.result;
import static com.cyrelin.wisdombookstore.AppHost.text;
import static com.cyrelin.wisdombookstore.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses from the profile and for an order; the region pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own rule and store.
     */
    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** The phone's contacts as the picker's result reads them: contact 7, 王五, 139 1234 5678. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Any URI not under Phone.CONTENT_URI is treated as the contact lookup and gets one row:
         * name 王五, id 7. A phone lookup returns "139 1234 5678" only when the selection is exactly
         * Phone.CONTACT_ID + "=7". Otherwise it returns "0", so a wrongly built selection shows up
         * as a wrong number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                return cursor(new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME, BaseColumns._ID}, "王五", "7");
            }
            return cursor(new String[] {Phone.NUMBER}, (Phone.CONTACT_ID + "=7").equals(selection) ? "139 1234 5678" : "0");
        }
        /**
         * Builds a one-row cursor. The row values must match the columns in number and order.
         */
        private static Cursor cursor(String[] columns, Object... row) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(row);
            return c;
        }
        /**
         * The write methods do nothing, because the screens only query contacts.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Appends an address to the member with a fresh store id and a fixed street, zip code and
     * phones. The caller chooses the name, region and default flag. The same object is returned,
     * and the server's changes show up on it later, as the default-flag checks below rely on.
     */
    private Store.Address address(Store.Member m, String shipTo, int regionId, boolean isDefault) {
        Store.Address a = new Store.Address();
        a.shippingId = server.store().newId();
        a.shipTo = shipTo;
        a.regionId = regionId;
        a.address = "东城大道1号";
        a.zipcode = "523000";
        a.cellPhone = a.telPhone = "13700000000";
        a.isDefault = isDefault;
        m.addresses.add(a);
        return a;
    }

    /**
     * Renders the ship-to names in list order, for example "[赵六]" once 李四's address is deleted.
     */
    private static String shipTos(Store.Member m) {
        return m.addresses.stream().map(a -> a.shipTo).collect(Collectors.toList()).toString();
    }

    /**
     * Polls until the adapter holds exactly rows entries, then measures the ListView and lays it
     * out at 1000 by 2000. A ListView creates child views only in layout, so without this step
     * getChildAt would return null.
     */
    private static ListView list(Activity a, int id, int rows) throws InterruptedException {
        ListView list = a.findViewById(id);
        StoreServerRule.idleUntil(() -> list.getAdapter().getCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void anAddressAddedFromTheProfileIsListedAndCounted() throws Exception {
        // Addresses added to the returned member appear in the screens' list requests.
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        Store.Address old = address(m, "李四", 441900, true);
        MemberInfoActivity info = MemberInfoActivityTest.profile(m);
        info.findViewById(R.id.rl_goods_rec_address).performClick();
        // The profile opens the list for a result. That result is handed back to info at the end
        // of the test.
        IntentForResult toList = shadowOf(info).getNextStartedActivityForResult();
        AddressManageActivity1 manage = Robolectric.buildActivity(AddressManageActivity1.class, toList.intent).setup().get();
        list(manage, R.id.lv_address, 1);

        manage.findViewById(R.id.tv_add_address).performClick();
        IntentForResult toEdit = shadowOf(manage).getNextStartedActivityForResult();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, toEdit.intent).setup().get();
        edit.findViewById(R.id.lin_select_contact).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The provider must be registered before receiveResult, because handling the result makes
        // the edit screen query contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("王五", text(edit, R.id.et_consignee));
        // The picked number "139 1234 5678" fills the field without its spaces.
        assertEquals("13912345678", text(edit, R.id.et_contact));

        edit.findViewById(R.id.rel_region).performClick();
        IntentForResult toArea = shadowOf(edit).getNextStartedActivityForResult();
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class, toArea.intent).setup().get();
        // The four lists are country, province, city and district. Rows 0, 0, 0, 1 pick 中国, 广东省,
        // 深圳市 and that city's second district, 福田区, which is saved as region 440304.
        pick(area, R.id.lv_area, 0);
        pick(area, R.id.lv_areas, 0);
        pick(area, R.id.lv_areass, 0);
        pick(area, R.id.lv_areasss, 1);
        result(area, toArea, edit);
        assertEquals("中国广东省深圳市福田区", text(edit, R.id.et_region));

        type(edit, R.id.et_details_address, "福华路8号");
        type(edit, R.id.et_zip_code, "518000");
        edit.findViewById(R.id.tv_save).performClick();
        // The save goes to the server, and the screen finishes only once the reply is handled, so
        // the test waits for it.
        StoreServerRule.idleUntil(edit::isFinishing);
        result(edit, toEdit, manage);
        // Handing the edit result to the list makes it reload, now with two rows.
        list(manage, R.id.lv_address, 2);

        // The new address is appended after the existing one, at index 1.
        Store.Address added = m.addresses.get(1);
        assertEquals("王五 13912345678 440304 福华路8号", added.shipTo + " " + added.cellPhone + " " + added.regionId + " " + added.address);
        // The new address is saved as the default, and the server clears the flag on the old one.
        assertTrue("the switch shows on", added.isDefault && !old.isDefault);

        manage.findViewById(R.id.back).performClick();
        result(manage, toList, info);
        // Once the list screen's result reaches the profile, the profile shows the new count, 2.
        assertEquals("2个", text(info, R.id.ctv_goods_rec_address));
    }

    @Test
    public void rowsAreMadeDefaultEditedAndDeletedAfterTheConfirm() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        Store.Address first = address(m, "李四", 441900, true);
        Store.Address second = address(m, "赵六", 110105, false);
        AddressManageActivity1 manage = Robolectric.buildActivity(AddressManageActivity1.class).setup().get();
        ListView list = list(manage, R.id.lv_address, 2);

        // Row 1 is 赵六. The success toast shows that the set-default reply was handled.
        list.getChildAt(1).findViewById(R.id.rel_setdefault).performClick();
        StoreServerRule.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isDefault && !first.isDefault);
        // Laying the list out again rebinds the rows to the changed default flags before their
        // text is read.
        list.layout(0, 0, 1000, 2000);
        // 李四's row now offers 设为默认 (set as default) and 赵六's row shows 默认地址 (default address).
        assertTrue(AppHost.texts(list).matches("(?s)李四.*设为默认.*赵六.*默认地址.*"));

        list.getChildAt(1).findViewById(R.id.lin_edit).performClick();
        IntentForResult toEdit = shadowOf(manage).getNextStartedActivityForResult();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, toEdit.intent).setup().get();
        // Region 110105 is shown as its full path from the country down.
        assertEquals("中国北京市北京市朝阳区", text(edit, R.id.et_region));
        type(edit, R.id.et_details_address, "建国路1号");
        edit.findViewById(R.id.tv_save).performClick();
        StoreServerRule.idleUntil(edit::isFinishing);
        result(edit, toEdit, manage);
        Store.Address edited = m.addresses.get(1);
        // Editing changes only the street. The region and the default flag stay as they were.
        assertEquals("建国路1号 110105 true", edited.address + " " + edited.regionId + " " + edited.isDefault);

        // The list is fetched again because it reloads after the edit result.
        list = list(manage, R.id.lv_address, 2);
        // Delete asks first, and only the dialog's sure button sends the request that removes 李四.
        list.getChildAt(0).findViewById(R.id.lin_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        list(manage, R.id.lv_address, 1);
        assertEquals("[赵六]", shipTos(m));
    }

    /**
     * Taps save and returns the latest toast, for checks whose toast appears during the tap.
     */
    private static String save(AddressEditActivity edit) {
        edit.findViewById(R.id.tv_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyOrBadFieldsAreRefusedAndAServerFailShowsItsMessage() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        AddressEditActivity add = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        // On a blank form the zip code is refused first. With the zip, street and name filled, a
        // malformed phone is refused before a missing region.
        assertEquals("邮政编码不能为空", save(add));
        type(add, R.id.et_zip_code, "518000");
        type(add, R.id.et_details_address, "福华路8号");
        type(add, R.id.et_consignee, "王五");
        type(add, R.id.et_contact, "139-1234");
        assertEquals("联系电话格式有误", save(add));
        type(add, R.id.et_contact, "13912345678");
        assertEquals("所在地区不能为空", save(add));

        // editing an address that was deleted meanwhile
        address(m, "李四", 441900, true);
        AddressManageActivity1 manage = Robolectric.buildActivity(AddressManageActivity1.class).setup().get();
        list(manage, R.id.lv_address, 1).getChildAt(0).findViewById(R.id.lin_edit).performClick();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // Region 441900 has no district, so its path ends at the city, 东莞市.
        assertEquals("中国广东省东莞市", text(edit, R.id.et_region));
        // Emptying the member's addresses after the editor has loaded makes the save target an
        // address the server no longer has.
        m.addresses.clear();
        save(edit);
        StoreServerRule.idleUntil(() -> "该收货地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On that server failure the screen shows the message and stays open.
        assertFalse(edit.isFinishing());
    }

    /** Choosing an order's address: the last choice is marked; a long press deletes after the confirm. */
    @Test
    public void theOrdersChoiceMarksTheLastChoiceAndALongPressDeletes() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        address(m, "李四", 441900, true);
        address(m, "赵六", 110105, false);
        // as the order screen opens it after the second address was chosen
        AddressManageActivity choose = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("indexSelect", 1)).setup().get();
        // indexSelect 1 marks the second row. The mark iv_right is INVISIBLE, not GONE, on the
        // other rows.
        ListView list = list(choose, R.id.lv_address_manage, 2);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_right).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_right).getVisibility());

        // The long-press listener is called directly for row 0, 李四. The dialog's sure button then
        // confirms the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        list(choose, R.id.lv_address_manage, 1);
        assertEquals("[赵六]", shipTos(m));
    }

    /**
     * Clicks a row by position with a null view and id 0.
     */
    private static void pick(Activity picker, int list, int row) {
        ((ListView) picker.findViewById(list)).performItemClick(null, row, 0);
    }

    @SuppressWarnings("unchecked")
    private static String areas(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        StringBuilder out = new StringBuilder();
        for (Area a : (List<Area>) shadowOf(picker).getResultIntent().getSerializableExtra("areas")) {
            out.append(a.getId()).append(' ').append(a.getName()).append(';');
        }
        return out.toString();
    }

    /** The region pickers from the shipped region files; a city without districts ends the pick. */
    @Test
    public void aCityWithoutDistrictsEndsThePickAndTheCityPickerHasThreeLevels() {
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        pick(picker, R.id.lv_area, 0);
        pick(picker, R.id.lv_areas, 0);
        // Row 2 of 广东省's cities is 东莞市, which has no districts, so this third pick already
        // finishes the picker with three entries.
        pick(picker, R.id.lv_areass, 2);
        assertEquals("1 中国;440000 广东省;441900 东莞市;", areas(picker));

        // the club card's and the goods page's 3 levels
        SelectAreaVipCityActivity city = Robolectric.buildActivity(SelectAreaVipCityActivity.class).setup().get();
        // This picker starts at the provinces, with no country level. Row 1 is 北京市.
        pick(city, R.id.lv_area, 1);
        pick(city, R.id.lv_areas, 0);
        // After two picks it is still open, waiting for the district.
        assertFalse(city.isFinishing());
        pick(city, R.id.lv_areass, 1);
        assertEquals("110000 北京市;110100 北京市;110105 朝阳区;", areas(city));
    }
}
