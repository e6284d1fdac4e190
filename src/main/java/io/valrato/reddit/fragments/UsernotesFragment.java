/*
 * Shows the moderator usernotes recorded for one user on a subreddit's "usernotes" wiki page, with
 * a spinner to switch among the subreddits from UserInfo.getModSubs(). onCreateView reads the user
 * and starting subreddit from the arguments and starts loadUsernotes. That method parses the page
 * on an io thread and hands the resulting list, or null, to call on the main thread. call stores
 * it in loadedUsernotes and lets initList choose between the list and the empty block. Picking a
 * spinner item replaces subreddit and reloads. Because the instance is retained, a recreated view
 * can redraw the stored list without fetching.
 */
package io.valrato.reddit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fasterxml.jackson.databind.JsonNode;

import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.adapters.UsernotesAdapter;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.toolbox.ToolboxHelper;
import io.valrato.reddit.toolbox.ToolboxZlibDecompressor;
import io.valrato.reddit.toolbox.Usernote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.dean.jraw.managers.WikiManager;
import net.dean.jraw.util.JrawUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UsernotesFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, Action1<List<Usernote>>
{
	/**
	 * Argument keys: the user whose notes are shown and the subreddit selected first; both are
	 * read in onCreateView.
	 */
	public static final String USERNOTES_USER = "username";
	public static final String USERNOTES_SUBREDDIT = "subreddit";

	/**
	 * username stays fixed for the fragment, while subreddit changes with each spinner selection.
	 */
	private String username;
	private String subreddit;

	@BindView(R.id.fragment_usernotes_spinner)
	Spinner subredditSpinner;

	@BindView(R.id.fragment_usernotes_username)
	TextView usernameText;

	@BindView(R.id.fragment_usernotes_toolbar)
	Toolbar toolbar;

	@BindView(R.id.fragment_usernotes_recycler)
	RecyclerView recyclerView;

	@BindView(R.id.fragment_usernotes_empty)
	View emptyBlock;

	private Unbinder unbinder;

	/**
	 * Last list delivered to call, or null when the page has no entry for the user; it survives
	 * view recreation through setRetainInstance.
	 */
	private List<Usernote> loadedUsernotes;

	/**
	 * The running load, cancelled when a newer one starts or the view is destroyed.
	 */
	private Subscription subscription;

	/**
	 * Only the toolbar's navigation icon is wired to this listener, so any click leaves the
	 * screen.
	 */
	@Override
	public void onClick(View v)
	{
		getFragmentManager().popBackStack();
	}

	/**
	 * Success callback of the load, run on the main thread because of observeOn.
	 */
	@Override
	public void call(List<Usernote> usernotes)
	{
		this.loadedUsernotes = usernotes;

		initList();
	}

	/**
	 * Null and empty lists both show the empty block; otherwise a fresh layout manager and adapter
	 * are built over the whole list on each call.
	 */
	private void initList(){
		if (loadedUsernotes == null || loadedUsernotes.size() < 1){
			emptyBlock.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else
		{
			emptyBlock.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);

			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(new UsernotesAdapter(getContext(), loadedUsernotes));
		}
	}

	private void loadUsernotes(){
		// A load still running for an earlier subreddit is dropped, so only the newest lands; the
		// load reads its own copy of the subreddit.
		if (subscription != null)
			subscription.unsubscribe();
		final String subreddit = this.subreddit;
		// The body below runs on an io thread (subscribeOn), and results and errors arrive on the
		// main thread (observeOn), where they may touch views. An exception thrown anywhere in the
		// body ends in the error callback.
		subscription = Observable.create(new Observable.OnSubscribe<List<Usernote>>()
		{
			@Override
			public void call(Subscriber<? super List<Usernote>> subscriber)
			{
				Log.d("ModSoup", "Starting download of usernotes wiki page");

				// Load the wiki page and process the content
				JsonNode jsonNode = JrawUtils.fromString(new WikiManager(RedditApiHelper.getRedditClient())
						.get(subreddit, "usernotes").getContent());

				// toString of a numeric node yields its digits, so a "ver" of 6 parses to 6.
				int version = Integer.parseInt(jsonNode.get("ver").toString());

				// Get a list of the mods
				Iterator<JsonNode> modsIterator = jsonNode.get("constants").get("users").iterator();

				List<String> users = new ArrayList<>();
				while (modsIterator.hasNext()){
					users.add(modsIterator.next().asText());
				}

				// List of warnings
				Iterator<JsonNode> warningsIterator = jsonNode.get("constants").get("warnings").iterator();

				List<String> warnings = new ArrayList<>();
				while (warningsIterator.hasNext()){
					warnings.add(warningsIterator.next().asText());
				}

				JsonNode users_notes = null;

				// From version 6 up, the per-user notes are a zlib-compressed string that
				// decompresses to JSON; older pages keep them as plain JSON under "data". If
				// decompression fails, the trace is printed and users_notes stays null, so the
				// lookup below throws and the error Toast shows.
				if (version > 5)
				{
					try
					{
						String decompressed = ToolboxZlibDecompressor.decompressBlob(jsonNode.get("blob").asText());
						users_notes = JrawUtils.fromString(decompressed);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				} else
				{
					users_notes = jsonNode.get("data");
				}

				// Get usernotes
				JsonNode thisUserNotes = users_notes.get(username);

				if (thisUserNotes != null) {
					List<Usernote> usernotes = new ArrayList<>();

					// "ns" holds this user's notes, each read through the keys m, t, n and w
					// below.
					Iterator<JsonNode> notesIterator = thisUserNotes.get("ns").iterator();

					while (notesIterator.hasNext()){
						JsonNode noteNode = notesIterator.next();

						int warningIndex = noteNode.get("w").asInt();

						// A warning missing from weird_toolbox_indexes maps to index 7, the
						// "null" label, else to its position in that list.
						Usernote note = new Usernote(
								username,
								users.get(noteNode.get("m").asInt()),
								noteNode.get("t").asInt(),
								noteNode.get("n").asText(),
								ToolboxHelper.weird_toolbox_indexes
										.indexOf(warnings.get(warningIndex)) == -1 ? 7 :
										ToolboxHelper.weird_toolbox_indexes
												.indexOf(warnings.get(warningIndex))
						);

						Log.d("ModSoup", "Weird toolbox usernote indexes resolved to index: " + (ToolboxHelper.weird_toolbox_indexes
								.indexOf(warnings.get(warningIndex)) == -1 ? 7 :
								ToolboxHelper.weird_toolbox_indexes
										.indexOf(warnings.get(warningIndex))));

						Log.d("ModSoup", "Note created: " + note);

						usernotes.add(note);
					}

					subscriber.onNext(usernotes);
				} else
				{
					subscriber.onNext(null);
				}

				// The subscriber receives exactly one onNext, either the list or null, before
				// completion.
				subscriber.onCompleted();
			}
		})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(this, new Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						// The page could not be loaded or read: the error shows, not the notes.
						Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_usernotes, container, false);
		// The Unbinder is kept so that onDestroyView can clear these view fields.
		unbinder = ButterKnife.bind(this, v);

		// Initialize everything
		username = getArguments().getString(USERNOTES_USER);
		subreddit = getArguments().getString(USERNOTES_SUBREDDIT);

		// Keeps this object, and with it loadedUsernotes, when the activity is recreated.
		setRetainInstance(true);

		// A first creation fetches from the network, while a restored one redraws whatever list
		// the retained instance still holds.
		if (savedInstanceState == null)
		{
			loadUsernotes();
		} else
		{
			initList();
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		toolbar.setNavigationOnClickListener(this);

		usernameText.setText(username);

		subredditSpinner.setAdapter(new ArrayAdapter<>(getContext(),
				android.R.layout.simple_spinner_item, UserInfo.getModSubs()));
		// The selection is set before the listener is attached, and the index comes from the same
		// list that backs the adapter.
		subredditSpinner.setSelection(UserInfo.getModSubs().indexOf(subreddit));
		subredditSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes the same getModSubs() list the adapter was built from.
		subreddit = UserInfo.getModSubs().get(position);

		loadUsernotes();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the bound views, so a load still running is cancelled first; a new view loads
		// again on its spinner's first selection.
		if (subscription != null)
			subscription.unsubscribe();
		unbinder.unbind();
	}
}
