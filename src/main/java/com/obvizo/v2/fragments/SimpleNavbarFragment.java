/*
 * Builds one section's screen. newInstance chooses SoundCloudListClassic for a soundcloud
 * template, else this class, and stores the section id in the arguments. onCreateView reads that
 * id, builds mFirstCell as a centred title TextView, creates mListView and only then asks
 * createAdapter, which subclasses override, for the adapter. Taps reach onClickItem, which swaps
 * the target section's fragment into the same container and records the change on the back stack,
 * so Back in MainActivity pops to this section.
 */
package com.obvizo.v2.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.adapters.NodeListGridAdapter;
import com.obvizo.v2.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.adapters.NodeListVisuelsAdapter;
import com.obvizo.v2.adapters.TypoCellAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.sound.SoundCloudListClassic;

/**
 * One section as a list: the section's template setting picks the adapter (grid, unegrid,
 * visuels, else typo), and mFirstCell, a header showing the section's title, is the list's first
 * row. A tapped target's section replaces this one, on the back stack.
 */
public class SimpleNavbarFragment extends Fragment implements NodeListUneGridAdapter.NodeGridUneListener {

    private static final String ARG_SECTION_ID = "sectionId";

    public View mFirstCell;
    protected String mSectionId;
    protected ListView mListView;

    public static SimpleNavbarFragment newInstance(String sectionId) {
        // The template decides the class before the arguments are set, so a soundcloud section
        // always gets the SoundCloud fragment, whichever screen opens it.
        SimpleNavbarFragment fragment = "soundcloud".equals(Settings.getGbsettingsSectionsTemplate(sectionId))
                ? new SoundCloudListClassic() : new SimpleNavbarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments, which the framework keeps across recreation.
        mSectionId = getArguments().getString(ARG_SECTION_ID);
        TextView header = new TextView(getActivity());
        header.setText(Settings.getGbsettingsSectionsTitle(mSectionId));
        header.setGravity(Gravity.CENTER);
        mFirstCell = header;
        mListView = new ListView(getActivity());
        // mListView must exist before createAdapter runs, since the template branches set its
        // click listener.
        mListView.setAdapter(createAdapter(getActivity()));
        return mListView;
    }

    protected ListAdapter createAdapter(Context context) {
        boolean colorMode = Settings.getGbsettingsSectionsColormode(mSectionId);
        final String[] targets = Settings.getGbsettingsSectionsTargets(mSectionId);
        String template = Settings.getGbsettingsSectionsTemplate(mSectionId);
        // grid and unegrid are given this fragment, which implements their listener interface, and
        // no list click listener is set for them here.
        if ("grid".equals(template)) {
            return new NodeListGridAdapter(this, mSectionId, this, colorMode);
        }
        if ("unegrid".equals(template)) {
            return new NodeListUneGridAdapter(this, mSectionId, this, colorMode);
        }
        if ("visuels".equals(template)) {
            // A row's tag is its target; the header has none.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (view.getTag() instanceof String) {
                        onClickItem((String) view.getTag());
                    }
                }
            });
            return new NodeListVisuelsAdapter(context, mSectionId, this, colorMode);
        }
        // Typo rows map one to one to targets, e.g. tapping position 1 of targets [a, b] opens
        // section b.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickItem(targets[position]);
            }
        });
        return new TypoCellAdapter(targets);
    }

    @Override
    public void onClickItem(String target) {
        // Replaces whatever fragment holds this fragment's container id; addToBackStack lets
        // popBackStackImmediate bring this section back.
        getFragmentManager().beginTransaction()
                .replace(getId(), newInstance(target))
                .addToBackStack(null)
                .commit();
    }
}
