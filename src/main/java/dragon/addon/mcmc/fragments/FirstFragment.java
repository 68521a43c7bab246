package dragon.addon.mcmc.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import dragon.addon.mcmc.Controller;
import dragon.addon.mcmc.R;
import dragon.addon.mcmc.adapters.RecyclerViewAdapter;
import dragon.addon.mcmc.models.Entity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A simple {@link Fragment} subclass to handle loayout of application.
 * Use {@link FirstFragment FirstFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FirstFragment extends Fragment implements RecyclerViewAdapter.ItemClicked, Controller.Listener {
    /**
     * Key shared by newInstance and the argument reads in onAttach and onCreate.
     */
    private static final String IS_FAVORITE_KEY = "isFavorite";
    private static final String TAG = "FirstFragment";

    /**
     * Positions passed to itemClicked and heartClicked index this list, so it must stay the same
     * list the adapter shows.
     */
    private List<Entity> entities;
    private RecyclerViewAdapter recyclerViewAdapter;
    private boolean isFavorite;

    public FirstFragment() {
        // Required empty public constructor
    }


    /**
     * isFavorite must not be null; unboxing it for putBoolean throws NullPointerException.
     */
    public static FirstFragment newInstance(Boolean isFavorite) {
        FirstFragment fragment = new FirstFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FAVORITE_KEY, isFavorite);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isFavorite = getArguments().getBoolean(IS_FAVORITE_KEY);
        }

        // Print loading message to debugging console
        Log.d(TAG, "OnCreate: " + isFavorite);
        // Load data into entities list
        entities = Controller.getContollerInsta(getActivity().getApplication()).getEntitiesList(isFavorite);
        // Print size of returned result
        Log.d(TAG, "" + entities.size());
    }

    /**
     * The controller gets only a WeakReference to this fragment, so the registration alone does
     * not keep the fragment from being collected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Return view from inflated Layout
        View rootView = inflater.inflate(R.layout.fragment_first, container, false);

        // Initialize RecView
        RecyclerView recyclerView = rootView.findViewById(R.id.recxycxlexrVixew);

        // Init adapter with the entities list
        recyclerViewAdapter = new RecyclerViewAdapter(entities);

        // Register this fragment as handler for item and heart clicks
        recyclerViewAdapter.setItemClicked(this);

        // Include the reference adapter in recyclerView
        recyclerView.setAdapter(recyclerViewAdapter);

        // Add weak reference to the current class to the listener
        Controller.getContollerInsta(getActivity().getApplication()).addGlistener(new WeakReference<>(this));

        return rootView;
    }


    /**
     * Runs before onCreate, so isFavorite is already read from the arguments by the time onCreate
     * repeats the read.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            isFavorite = getArguments().getBoolean(IS_FAVORITE_KEY);
        }

        Log.d(TAG, "First fragment attached: " + isFavorite);
    }

    /**
     * add, not replace, keeps this fragment in the container under SecondFragment, and the back
     * stack entry lets the back button pop SecondFragment off again.
     */
    @Override
    public void itemClicked(int pos) {
        // Print debugging ID item (Line number on which item is located)
        Log.d(TAG, "Item clicked: " + pos);

        // Create Fragment Manager
        FragmentManager fragmentManager = getParentFragmentManager();
        // Init.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Add fragment on top of the container
        fragmentTransaction.add(R.id.fragment_container,
              SecondFragment.newInstance(entities.get(pos)), "SecondFragment");
        // Set transition type
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Push fragment to global stack with empty tag
        fragmentTransaction.addToBackStack(null);
        // Commit all changes
        fragmentTransaction.commit();
    }

    /**
     * Method for handling heart icon click
     * @param pos ID of item that was pressed
     */
    @Override
    public void heartClicked(int pos) {
        // Print debugging ID item (Line number on which item is located)
        Log.d(TAG, "Heart clicked: " + pos);

        // Toggle the favorite flag of the clicked Entity
        entities.get(pos).setFxavoxrixte(!entities.get(pos).isFxavoxrixte());
        // Print a message about the change in the Entity in position
        Log.d(TAG, "Heart clicked: New value for entity: " + pos + " is " + entities.get(pos).isFxavoxrixte());

        // Let every list reload
        Controller.getContollerInsta(getActivity().getApplication()).notifyListeners();
    }

    /**
     * Callback method to handle data change in data set
     */
    @Override
    public void dataSetChanged() {
        Log.d(TAG, "DataSetChanged");

        // Reloads with this fragment's own isFavorite value, so the favorites list and the full
        // list each refresh with their own flag.
        entities = Controller.getContollerInsta(getActivity().getApplication()).getEntitiesList(isFavorite);

        // Guards get(0) against an empty result.
        if (entities.size() > 0) {
            Log.d(TAG, "Entity: 0 is " + entities.get(0).isFxavoxrixte());
        }

        // The adapter must hold the new list before notifyDataSetChanged, or the redraw reads the
        // old list while clicks index the new one.
        recyclerViewAdapter.setEntitiesList(entities);
        recyclerViewAdapter.notifyDataSetChanged();
    }
}
