package com.cytabex.ppc;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.activity.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the browse, game page and search tests share: the main screen as the launcher hands over
 * to it, waiting a frame at a time (LaunchApp.run: the banner gallery never settles at one instant
 * of the paused clock), a list's row by its text, and the network gone.
 */
public final class BrowseSupport {
	private static final ProxySelector NETWORK = ProxySelector.getDefault();
	/** Every connection goes to a port nobody listens on. */
	private static final ProxySelector NO_NETWORK = new ProxySelector() {
		@Override
		public List<Proxy> select(URI uri) {
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
					"127.0.0.1", 9)));
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}
	};

	private BrowseSupport() {
	}

	/** The server, the launcher and its hand-over: the main screen it started. */
	public static MainActivity main() throws Exception {
		return (MainActivity) LaunchApp.start();
	}

	/** Runs the main looper a frame at a time until the condition holds (20 s of its clock at most). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 200);
			LaunchApp.run(100);
		}
	}

	/** Runs the main looper for ms of its clock, a frame at a time. */
	public static void run(long ms) throws InterruptedException {
		LaunchApp.run(ms);
	}

	/** With false no request reaches a server, as with the network gone; true brings it back. */
	public static void network(boolean on) {
		ProxySelector.setDefault(on ? NETWORK : NO_NETWORK);
	}

	/** The list's row, freshly bound, whose view of that id shows the text; null when none does. */
	public static View row(ListView list, int textId, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView view = row == null ? null : (TextView) row.findViewById(textId);
			if (view != null && text.equals(view.getText().toString())) {
				return row;
			}
		}
		return null;
	}
}
