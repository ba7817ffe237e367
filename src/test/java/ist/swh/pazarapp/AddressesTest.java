package ist.swh.pazarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import base.HostActivity;
import dao.AddressDao;
import ist.swh.pazarapp.activities.AddressManager;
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

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs a database call off the main thread, as the DAO requires. */
    static <T> T off(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    static AddressModel address(int id, String title, boolean current) {
        AddressModel address = new AddressModel();
        address.setId(id);
        address.setTitle(title);
        address.setCurrent(current);
        address.setMinimumShippingAmount(id * 10.5);
        return address;
    }

    static AddressDao dao() {
        return Robolectric.buildActivity(HostActivity.class).setup().get().database.addressDao();
    }

    @Test
    public void daoInsertsReplacesListsFindsTheCurrentAndDeletes() throws Exception {
        AddressDao dao = dao();
        assertNull(off(dao::getCurrent));
        off(() -> { dao.insert(address(1, "Home", false)); dao.insert(address(2, "Work", true)); return null; });
        off(() -> { dao.insert(address(1, "Home again", false)); return null; });
        List<AddressModel> all = off(dao::getAll);
        assertEquals(2, all.size());
        assertEquals("Home again", all.get(0).getTitle());
        AddressModel current = off(dao::getCurrent);
        assertEquals(2, current.getId());
        assertEquals("Work", current.getTitle());
        assertTrue(current.isCurrent());
        assertEquals(21.0, current.getMinimumShippingAmount(), 0);
        assertNull(current.getCity());
        off(() -> { dao.deleteAll(); return null; });
        assertTrue(off(dao::getAll).isEmpty());
    }

    private void splash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    @Test
    public void splashStoresTheFirstAddressAsTheOnlyCurrentOne() throws Exception {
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
}
