package au.net.evvivik.scottsisters.tabfragments.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import au.net.evvivik.scottsisters.coreclass.WhatsOn;
import au.net.evvivik.scottsisters.tabfragments.WhatsOnList;

import java.util.ArrayList;

/**
 * The What's On section. The events fetched by WhatsOnList and the event being shown are kept here
 * for every WhatsOnList the section opens.
 */
public class WhatsOnContainerFragment extends BaseContainerFragment {
	public static ArrayList<WhatsOn> whatsOnApiDataContainer;
	public static WhatsOn currWhatsOnObj;

	@Override
	protected Fragment createFirstFragment() {
		WhatsOnList whatsOnList = new WhatsOnList();
		Bundle args = new Bundle();
		args.putBoolean("itemClick", false);
		args.putBoolean("heroImageClick", false);
		whatsOnList.setArguments(args);
		return whatsOnList;
	}
}
