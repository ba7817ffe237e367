/*
 * Edits one saved address passed as the "array" extra, or creates a new one when the extra is
 * absent. The form lives in a plain Fragment inflated from a layout. KEYS, FIELDS and the values
 * built in onStart are parallel arrays read by the same index, so a new field has to be added to
 * all three. Tapping the floating card asks for confirmation, and the dialog listener calls
 * handleDialogConfirm. The shop's response then closes the screen, logs out or shows an error.
 */
package ist.swh.pazarapp.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import app.util.AccountNavigator;
import base.HostActivity;
import ist.swh.pazarapp.R;
import ist.swh.pazarapp.models.AddressModel;
import listeners.ApiCallback;
import listeners.DetailsAddressDialogListener;
import listeners.DetailsAddressLayoutListener;
import network.LoadingHelper;

/** One saved address (extra "array"), or a new one without it: its form, saved through the shop on confirmation. */
public class DetailsAddressActivity extends HostActivity implements ApiCallback {
    /**
     * Request parameter names: KEYS[i] names the value read from the edit text FIELDS[i].
     */
    static final String[] KEYS = {"title", "city", "district", "neighborhood", "building", "block", "floor",
            "apartment", "description", "latitude", "longitude"};
    static final int[] FIELDS = {R.id.address_title_edit, R.id.address_city_edit, R.id.address_district_edit,
            R.id.address_neighborhood_edit, R.id.address_building_edit, R.id.address_block_edit, R.id.address_floor_edit,
            R.id.address_apartment_edit, R.id.address_description_edit, R.id.address_latitude_edit,
            R.id.address_longitude_edit};

    public CardView floatingCard;
    public Fragment contentFragment;
    AddressModel address;
    LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_address);
        setTitle(R.string.address_details_title);
        address = (AddressModel) getIntent().getSerializableExtra("array");
        floatingCard = findViewById(R.id.details_address_floating_card);
        contentFragment = new Fragment(R.layout.fragment_address_form);
        // commitNow attaches the fragment synchronously, so it is in place before onCreate
        // returns. Its view is read later through requireView.
        getSupportFragmentManager().beginTransaction().replace(R.id.details_address_content, contentFragment).commitNow();
        loadingHelper = new LoadingHelper(this, this, findViewById(R.id.details_address_root));
        floatingCard.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage(R.string.address_save_question)
                .setPositiveButton(R.string.address_save, new DetailsAddressDialogListener(this))
                .setNegativeButton(R.string.dialog_cancel, null).show());
        floatingCard.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsAddressLayoutListener(this));
    }

    /** The form's view exists once the activity has started: it shows the address being edited. */
    @Override
    protected void onStart() {
        super.onStart();
        // Fills the form only while the title field is empty, so returning from the background
        // does not overwrite what the user typed.
        if (address != null && field(0).length() == 0) {
            String[] values = {address.getTitle(), address.getCity(), address.getDistrict(), address.getNeighborhood(),
                    address.getBuilding(), address.getBlock(), String.valueOf(address.getFloor()),
                    String.valueOf(address.getApartment()), address.getDescription(),
                    String.valueOf(address.getLatitude()), String.valueOf(address.getLongitude())};
            for (int i = 0; i < FIELDS.length; i++) field(i).setText(values[i]);
        }
    }

    /**
     * requireView throws if the fragment has no view yet, so this works only once the form's view
     * exists.
     */
    EditText field(int index) {
        return contentFragment.requireView().findViewById(FIELDS[index]);
    }

    /** The save was confirmed: the form goes to the shop. */
    public void handleDialogConfirm() {
        // With no address the form goes to add_address; otherwise it goes to edit_address along
        // with the address id.
        loadingHelper.setEndpoint(address == null ? "add_address" : "edit_address", 1);
        if (address != null) loadingHelper.addParam("id", String.valueOf(address.getId()));
        // Values are trimmed and sent as text, including the numeric ones: a floor typed as " 3 "
        // is sent as "3".
        for (int i = 0; i < KEYS.length; i++) loadingHelper.addParam(KEYS[i], field(i).getText().toString().trim());
        loadingHelper.blockUi = true;
        loadingHelper.keepContent = true;
        loadingHelper.execute();
    }

    @Override
    public void onResponse(int requestId, int statusCode, JSONObject body) {
        // Any status other than 200 or 401 keeps the form open with its content and shows the
        // failure message.
        if (statusCode == 200) {
            finish();
        } else if (statusCode == 401) {
            closeLoggedOut();
        } else {
            AccountNavigator.showErrorMessage(this, getString(R.string.address_save_failed));
        }
    }
}
