/*
 * Shows the saved favourites as a three-column grid, or an empty-state panel when there are none.
 * The list comes from FavouriteDatabase.getAllData() in onCreateView and again on every onResume,
 * so favourites added or removed elsewhere appear when the screen returns. Tapping a cell bumps
 * the activity's ad counter, stores the tapped position and a not-from-home flag in Cons, and
 * swaps a DetailFragment carrying the whole list into the activity's detail holder.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltero.gachahairstyleideaslifeclub.MainActivity;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.adapter.FavAdapter;
import com.teltero.gachahairstyleideaslifeclub.interfaces.OnWallpaperClick;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;

import java.util.ArrayList;

public class FavFragment extends Fragment {
    FavouriteDatabase favouriteDatabase;
    /**
     * Replaced by each database read; the click listener reads this field when tapped, so it sends
     * the most recently loaded list.
     */
    ArrayList<String> favData = new ArrayList<>();
    FavAdapter favAdapter;
    GridLayoutManager layoutManager;
    RecyclerView rv_fav;
    ConstraintLayout clNotFoundHolder;
    public FavFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fav, container, false);

        favouriteDatabase = new FavouriteDatabase(requireContext());
        clNotFoundHolder = view.findViewById(R.id.cl_not_found);

        favData = favouriteDatabase.getAllData();
        rv_fav = view.findViewById(R.id.rv_fav);
        favAdapter = new FavAdapter(requireContext());

        // The empty panel shows only for a non-null list of size zero; any other result, null
        // included, takes the grid branch.
        if (favData!=null && favData.size() <= 0) {
            clNotFoundHolder.setVisibility(View.VISIBLE);
        }else {
            clNotFoundHolder.setVisibility(View.INVISIBLE);
            initRecylerView();
        }

        return view;
    }

    /**
     * Called from onCreateView and from each onResume that finds data, so every call rebuilds the
     * layout manager, adapter binding and click listener, and creates a fresh DetailFragment that
     * later taps reuse.
     */
    private void initRecylerView() {
        favAdapter.setWallpaperList(favData);
        layoutManager = new GridLayoutManager(requireContext(), 3);
        rv_fav.setLayoutManager(layoutManager);
        rv_fav.setAdapter(favAdapter);


        final Bundle bundle = new Bundle();
        final DetailFragment detailFragment = new DetailFragment();

        favAdapter.setOnWallpaperClick(new OnWallpaperClick() {
            @Override
            public void onClick(int pos) {
                ((MainActivity)requireActivity()).addADSCount();
                // Unlike HomeFragment, the raw adapter position is stored with no native-ad shift.
                bundle.putStringArrayList(Cons.KEY_BUNDLE_WALLPAPER, favData);
                Cons.POS_WALLPAPER = pos;
                Cons.isFROMHOME = false;
                detailFragment.setArguments(bundle);
                // The back-stack entry lets back pop the detail screen; this.getClass() here is
                // the anonymous listener class, which becomes the entry name.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                        .replace(requireActivity().findViewById(R.id.fl_detail_holder).getId(), detailFragment)
                        .addToBackStack(this.getClass().getName())
                        .commit();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display this repeats the read done in onCreateView, since onResume follows it.
        favData = favouriteDatabase.getAllData();
        if (!favData.isEmpty()) {
            clNotFoundHolder.setVisibility(View.INVISIBLE);
            initRecylerView();
            favAdapter.setWallpaperList(favData);
            favAdapter.notifyDataSetChanged();
        }else {
            // Detaching the adapter clears cells left from an earlier non-empty load.
            rv_fav.setAdapter(null);
            clNotFoundHolder.setVisibility(View.VISIBLE);
        }
    }
}
