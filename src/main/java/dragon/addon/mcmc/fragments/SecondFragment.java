package dragon.addon.mcmc.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dragon.addon.mcmc.Controller;
import dragon.addon.mcmc.R;
import dragon.addon.mcmc.StartActivity;
import dragon.addon.mcmc.models.Entity;

/**
 * A simple {@link Fragment} subclass to hndle second layout of application.
 * Use {@link SecondFragment SecondFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SecondFragment extends Fragment {
    private static final String TAG = "ModDescriptionFragment";

    /**
     * Assigned only by newInstance and not saved, so it is null when the system recreates the
     * fragment; onCreateView then opens StartActivity instead of the details.
     */
    Entity entity;
    private String path;
    /**
     * Kept as a field so the timer and onRequestPermissionsResult can change its text and
     * listener.
     */
    Button downloadButton;

    /**
     * The Entity is passed by reference, so favorite changes made here show in the object held in
     * FirstFragment's list.
     */
    public static SecondFragment newInstance(Entity entity) {
        SecondFragment fragment = new SecondFragment();
        fragment.entity = entity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Initialiaze rootView and gets it data from inflater
        View rootView = inflater.inflate(R.layout.fragment_second, container, false);

        // Get reference on ImageView from inflated view
        ImageView imageView = rootView.findViewById(R.id.imxagxeVixew);
        // Set image from entity
        // If Entity not contains image is set default from resource file
        // If entity not load in application activity start new activity for loading
        try {
            // Check if entity cintains image
            if (entity.getHvgcg() != null) {
                // Set image from entity
                imageView.setImageDrawable(entity.getImaxxge2());
            } else {
                // Log message for missing image
                Log.e(TAG, "Image not provided");
                // Set picture from resources
                //  because picture not provided
                imageView.setImageResource(R.drawable.image_2);
            }
        } catch (Exception e) {
            // Handle exception or log wrong message
            Log.e(TAG, e.getMessage());
            // Create intend for new activity
            Intent intent = new Intent(getContext(), StartActivity.class);
            // Keep the new activity out of the history stack
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // Start new Activity before the end of previous
            startActivity(intent);
            // Without an entity there is nothing to show; StartActivity loads the app again
            return rootView;
        }

        // Get reference on heart image
        ImageView heartImageView = rootView.findViewById(R.id.heart);
        // Set image to depend on user's preferences
        heartImageView.setImageResource(entity.isFxavoxrixte() ? R.drawable.heart : R.drawable.unheart);


        // Assigns a listener to a heart image, such that when it is pressed icon turn to oposit image
        heartImageView.setOnClickListener(view -> {
            // Change value of favorite filed in entity
            entity.setFxavoxrixte(!entity.isFxavoxrixte());
            // Changes image for favorite
            heartImageView.setImageResource(entity.isFxavoxrixte() ? R.drawable.heart : R.drawable.unheart);
            // Let every list reload
            Controller.getContollerInsta(getActivity().getApplication()).notifyListeners();
        });

        // Sets the value of title from result
        TextView titleTextView = rootView.findViewById(R.id.title);
        titleTextView.setText(entity.getTitle());

        // Sets description value from result
        TextView descriptionTextView = rootView.findViewById(R.id.description);
        descriptionTextView.setText(entity.getDescription());

        // Set back button listener for send back activity to top of stack
        ImageView backImageView = rootView.findViewById(R.id.back);
        // Back press pops the back stack entry that FirstFragment.itemClicked added.
        backImageView.setOnClickListener(view -> getActivity().onBackPressed());

        // Get reference on download button
        downloadButton = rootView.findViewById(R.id.bucttcocc);
        // Assigs click listener to handle click event on button
        // After them click, buttons perform their actions
        downloadButton.setOnClickListener((view) -> {

            // Check for a permit if it is not given,
            // then the system will start the procedure for obtaining it
            if (!checkPermission()) {
                // Request permissions to write/read external storage
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            } else {
                // If all accesses are granted just change button message
                downloadButton.setText(R.string.downloading);
                // Simulate download
                new CountDownTimer(2000, 2000) {
                    // Interval and total are both 2000 ms, so ticks are ignored and the work
                    // happens once in onFinish after two seconds.
                    @Override
                    public void onTick(long l) {

                    }

                    // Until this runs, the button keeps the download listener, so a click during
                    // the wait starts another timer.
                    @Override
                    public void onFinish() {
                        // Change download button to install button
                        downloadButton.setText(R.string.install);
                        // Change listener to install mod when button is clicked
                        downloadButton.setOnClickListener((installView) -> {
                            // getActivity() is read when the button is clicked, so the fragment
                            // must still be attached then.
                            Controller.getContollerInsta(getActivity().getApplication()).exportToMinecraft(entity);
                        });
                    }
                }.start();
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Method for checking access and writing permissions
     * @return true if all permissions are granted
     * return false if at least one permision is not given
     */
    private boolean checkPermission() {
        // Create a control variable and set it to true
        boolean permissionGranted = true;
        // Get the update activity
        FragmentActivity activity = getActivity();
        // Check if this activity exists if not then get out
        if (activity == null) {
            // Without an activity the grants cannot be checked, so they are reported as missing.
            return false;
        }

        // Check that both storage permissions are given
        permissionGranted &= (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // Both grants are required; once one check fails, &= keeps the result false.
        permissionGranted &= (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        return permissionGranted;
    }

    /**
     * Callback method for handling notifications for given or rejected permissions
     * @param requestCode request code used to activate permission request procedure
     * @param permissions permissions for which response is acceptable
     * @param grantResults report from a permission request result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 200 must match the request code passed to requestPermissions in the download listener.
        // The loop ignores each permission name and rechecks both grants, so an empty permissions
        // array, as for a cancelled request, shows no toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If missing permissions are detected, display a message that it is checked
        for (String permission:
             permissions) {
            if (!checkPermission()) {
                // Returning here means the download timer below is not started.
                Toast.makeText(getContext(), getString(R.string.permissions_not_granted), Toast.LENGTH_LONG).show();
                // Exit of function
                return;
            }
        }

        // If permissions are given and the tag is the same for permissions
        if (checkPermission() && requestCode == 200) {
            // After pressing the download button, the activity is processed
            downloadButton.setText(R.string.downloading);

            // Simulate download
            new CountDownTimer(2000, 2000) {
                // Same two-second wait as the click path in onCreateView; keep the two in step.
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Change download button to install button
                    downloadButton.setText(R.string.install);
                    // Change listener to install mod when button is clicked
                    downloadButton.setOnClickListener((view) -> {
                        // Same install call as the click path in onCreateView.
                        Controller.getContollerInsta(getActivity().getApplication()).exportToMinecraft(entity);

                    });
                }
            }.start();
        }
    }
}
