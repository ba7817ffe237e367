/*
 * Tests local address storage and the address screens. The AddressDao is tested directly, along
 * with how the splash screen seeds the current address, the address list in browse and choose
 * modes, and the add and edit form. Each test starts with a server user who owns two addresses,
 * Home and Work, and has that user's token in the session. Helpers run DAO calls on a separate
 * thread, poll while idling the looper, find a list row by its title, and fill and submit the form
 * by building view ids from field names. Results are checked both in the local database and in the
 * server's JSON address objects.
 */
package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import base.HostActivity;
import dao.AddressDao;
import ist.swh.pazarapp.activities.AddressManager;
import ist.swh.pazarapp.activities.AddressesActivity;
import ist.swh.pazarapp.activities.DetailsAddressActivity;
import ist.swh.pazarapp.activities.MainActivity;
import ist.swh.pazarapp.activities.SplashActivity;
import ist.swh.pazarapp.models.AddressModel;
import shop.AddressArea;
import shop.ShopServer;
import shop.ShopUser;
import utils.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
    ShopServer shop;
    ShopUser user;
    /**
     * These are the server's address objects. Tests read their "id" and expect form edits to
     * change them in place.
     */
    JSONObject moda, levent;

    @Before
    public void setUp() throws Exception {
        shop = AppStart.shop();
        user = shop.addUser("Ada", "5321234567");
        moda = AddressArea.add(user, "Home", "Istanbul", "Kadikoy", "Moda", 40.98, 29.02);
        levent = AddressArea.add(user, "Work", "Istanbul", "Besiktas", "Levent", 41.08, 29.01);
        SessionManager.init(RuntimeEnvironment.getApplication());
        SessionManager.setToken(user.token);
    }

    /**
     * Tries up to 500 times with 10 ms sleeps, about 5 seconds in all, idling the main looper
     * between tries. The final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs a database call off the main thread, as the DAO requires. */
    static <T> T off(Callable<T> call) throws Exception {
        // Blocks on get until the call finishes on a new single-thread executor, so an exception
        // thrown by the call comes back as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    static AddressModel address(int id, String title, boolean current) {
        AddressModel address = new AddressModel();
        address.setId(id);
        address.setTitle(title);
        address.setCurrent(current);
        // The minimum is derived from the id, so a stored row can be matched back to it; for
        // example, id 2 gives 21.0.
        address.setMinimumShippingAmount(id * 10.5);
        return address;
    }

    static AddressDao dao() {
        // Each call builds a new HostActivity and takes the DAO from its database, and the tests
        // expect every such DAO to see the same stored rows.
        return Robolectric.buildActivity(HostActivity.class).setup().get().database.addressDao();
    }

    @Test
    public void daoInsertsReplacesListsFindsTheCurrentAndDeletes() throws Exception {
        AddressDao dao = dao();
        assertNull(off(dao::getCurrent));
        off(() -> { dao.insert(address(1, "Home", false)); dao.insert(address(2, "Work", true)); return null; });
        // Inserting id 1 again replaces the old row, so the count stays 2 and the first row reads
        // "Home again".
        off(() -> { dao.insert(address(1, "Home again", false)); return null; });
        List<AddressModel> all = off(dao::getAll);
        assertEquals(2, all.size());
        assertEquals("Home again", all.get(0).getTitle());
        AddressModel current = off(dao::getCurrent);
        assertEquals(2, current.getId());
        assertEquals("Work", current.getTitle());
        assertTrue(current.isCurrent());
        assertEquals(21.0, current.getMinimumShippingAmount(), 0);
        // A field that was never set reads back as null.
        assertNull(current.getCity());
        off(() -> { dao.deleteAll(); return null; });
        assertTrue(off(dao::getAll).isEmpty());
    }

    private void splash() throws Exception {
        // Onboarding is marked as seen so the splash is expected to go on to MainActivity. The
        // wait peeks rather than takes the intent, so it stays queued for later checks.
        SessionManager.setOnboardingSeen();
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void splashStoresTheFirstAddressAsTheOnlyCurrentOne() throws Exception {
        // After the splash only one address is stored: the first server address, marked current,
        // with a minimum of 100.0.
        splash();
        AddressDao dao = dao();
        List<AddressModel> all = off(dao::getAll);
        assertEquals(1, all.size());
        assertEquals(moda.getInt("id"), all.get(0).getId());
        assertTrue(all.get(0).isCurrent());
        assertEquals(100.0, all.get(0).getMinimumShippingAmount(), 0);
    }

    @Test
    public void afterARestartTheSplashKeepsTheCurrentAddressAndItsMinimum() throws Exception {
        // The Work address is converted from the server JSON through Gson and stored as current
        // before the splash runs. The splash must then select it, keep its 150.0 minimum and send
        // no "addresses" request for this user.
        AddressModel work = new com.google.gson.Gson().fromJson(
                AddressArea.addressJson(shop.data, levent).toString(), AddressModel.class);
        work.setCurrent(true);
        AddressDao dao = dao();
        off(() -> { dao.insert(work); return null; });
        splash();
        assertEquals(levent.getInt("id"), AddressManager.getInstance().getSelectedAddress().getId());
        assertEquals(150.0, AddressManager.getInstance().getSelectedAddress().getMinimumShippingAmount(), 0);
        assertTrue(shop.calls().stream().noneMatch(c -> c.user == user && c.endpoint.equals("addresses")));
    }

    private AddressesActivity addresses(boolean choosing) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressesActivity.class)
                .putExtra("is_choosing_address", choosing);
        AddressesActivity activity = Robolectric.buildActivity(AddressesActivity.class, intent).setup().get();
        // Waits until the list shows one row for each address the server holds for the user.
        await(() -> ((RecyclerView) activity.contentView).getChildCount() == user.addresses.size());
        return activity;
    }

    /**
     * Only attached children are scanned, so the row must be laid out. A missing title fails with
     * an AssertionError that names it.
     */
    private static View row(AddressesActivity activity, String title) {
        RecyclerView list = (RecyclerView) activity.contentView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_address_title)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theListShowsTheStandInsAddressesAndATapOpensOne() throws Exception {
        AddressesActivity activity = addresses(false);
        assertEquals(View.GONE, row(activity, "Home").findViewById(R.id.row_address_warning_text).getVisibility());
        row(activity, "Work").performClick();
        // In browse mode, tapping a row opens the detail screen with the address in the "array"
        // extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(levent.getInt("id"), ((AddressModel) next.getSerializableExtra("array")).getId());
    }

    @Test
    public void theCurrentAddressRowHasWhiteTextsOnItsGreenCard() throws Exception {
        // After the splash makes Home current, Home's description is drawn in white while Work
        // keeps the grayDark colour.
        splash();
        AddressesActivity activity = addresses(false);
        assertEquals(Color.WHITE, ((TextView) row(activity, "Home").findViewById(R.id.row_address_description)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.grayDark), ((TextView) row(activity, "Work").findViewById(R.id.row_address_description)).getCurrentTextColor());
    }

    @Test
    public void choosingAnAddressMakesItTheOnlyCurrentOneAndCloses() throws Exception {
        AddressDao dao = dao();
        // A stale current row with id 999 is stored first. Choosing Work must leave Work as the
        // only stored row, marked current, with a delivery minimum of 400.0.
        off(() -> { dao.insert(address(999, "Old", true)); return null; });
        AddressesActivity activity = addresses(true);
        row(activity, "Work").performClick();
        await(activity::isFinishing);
        List<AddressModel> all = off(dao::getAll);
        assertEquals(1, all.size());
        assertEquals(levent.getInt("id"), all.get(0).getId());
        assertTrue(all.get(0).isCurrent());
        assertEquals(400.0, all.get(0).getMinimumShippingAmountForDelivery(), 0);
    }

    @Test
    public void anAddressOutsideTheDeliveryZonesShowsItsWarningAndStaysUnchosen() throws Exception {
        // A third address is added. Its row must show the neighbourhood warning, and tapping it in
        // choose mode must neither close the screen nor store a current address.
        AddressArea.add(user, "Aunt", "Istanbul", "Kadikoy", "Kozyatagi", 40.97, 29.09);
        AddressesActivity activity = addresses(true);
        TextView warning = row(activity, "Aunt").findViewById(R.id.row_address_warning_text);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(activity.getString(R.string.checkout_address_warning_neighborhood), warning.getText().toString());
        row(activity, "Aunt").performClick();
        // The sleep and the idle give any choice the tap might have triggered time to act before
        // the checks run.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
        assertNull(off(dao()::getCurrent));
    }

    /**
     * Fields come as name and value pairs, and each view id is built from the name; for example,
     * "title" becomes address_title_edit. An odd count would index past the end of the array. The
     * floating card opens a confirmation dialog, and its positive button saves; the helper then
     * waits for the screen to finish.
     */
    private void save(DetailsAddressActivity activity, String... fields) throws Exception {
        for (int i = 0; i < fields.length; i += 2) {
            int id = activity.getResources().getIdentifier("address_" + fields[i] + "_edit", "id", activity.getPackageName());
            ((EditText) activity.contentFragment.requireView().findViewById(id)).setText(fields[i + 1]);
        }
        activity.floatingCard.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void anAddressIsAddedAndEditedThroughTheForm() throws Exception {
        save(Robolectric.buildActivity(DetailsAddressActivity.class).setup().get(), "title", "Office", "city", "Istanbul",
                "district", "Besiktas", "neighborhood", "Etiler", "floor", "3", "latitude", "41.08", "longitude", "29.03");
        // The new address becomes the user's third entry, and its floor text "3" is stored as a
        // number.
        JSONObject added = user.addresses.get(2);
        assertEquals("Office", added.getString("title"));
        assertEquals("Etiler", added.getString("neighborhood"));
        assertEquals(3, added.getInt("floor"));
        assertEquals(41.08, added.getDouble("latitude"), 0);

        // The Home JSON is passed to the form as a model, and the form prefills its fields. Saving
        // only the title and apartment updates the same server object in place, so the count stays
        // 3 and the neighbourhood is kept.
        AddressModel home = new com.google.gson.Gson().fromJson(moda.toString(), AddressModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsAddressActivity.class).putExtra("array", home);
        DetailsAddressActivity edit = Robolectric.buildActivity(DetailsAddressActivity.class, intent).setup().get();
        assertEquals("Moda", ((EditText) edit.contentFragment.requireView().findViewById(R.id.address_neighborhood_edit)).getText().toString());
        save(edit, "title", "Home 2", "apartment", "7");
        assertEquals(3, user.addresses.size());
        assertEquals("Home 2", moda.getString("title"));
        assertEquals(7, moda.getInt("apartment"));
        assertEquals("Moda", moda.getString("neighborhood"));
    }
}
