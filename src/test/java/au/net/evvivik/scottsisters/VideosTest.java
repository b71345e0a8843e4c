package au.net.evvivik.scottsisters;

import android.app.Activity;
import android.widget.ListView;

import com.controlledsenility.android.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VideosTest extends AppTestBase {

	@Test
	public void rowsShowTheirTextAndPlayOpensThePlayerWithTheVideoId() throws Exception {
		startHome();
		// Drawer entry 1 is the videos screen.
		selectDrawer(1);
		ListView videos = (ListView) home.findViewById(R.id.videoList);
		assertEquals(3, videos.getAdapter().getCount());
		assertEquals("Painting moths from life", text(videos.getChildAt(1), R.id.imageVideosText));

		videos.getChildAt(1).findViewById(R.id.imageVideosPlayButton).performClick();
		Activity player = follow(home);
		assertEquals(OpenYouTubePlayerActivity.class, player.getClass());
		assertEquals("ytv://moths02", player.getIntent().getDataString());
	}
}
