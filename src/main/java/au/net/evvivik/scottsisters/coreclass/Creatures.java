/*
 * Data holder for one creature marked on an illustration. It holds the creature's names, a hotspot
 * centre and radii, an external URL, and a link to its illustration by id and by reference. It
 * also carries view and layout state such as the hotspot ImageView, translated centre coordinates
 * and layout-parameter sizes.
 */
package au.net.evvivik.scottsisters.coreclass;

import android.widget.ImageView;

public class Creatures {

	public int id;

	public String commonName;

	public String scientificName;

	public int radius;

	public int zoomedRadius;

	public String createdAt;

	public String updatedAt;

	public int centreX;

	public int centreY;

	public String alaUrl;

	public int illustrationId;

	public ImageView hotspotImage;
	public int translatedCentreX;
	public int translatedCentreY;
	public float zwf;
	public float zhf;
	public int rawImageWidth;
	public int rawImageHeight;
	public String position;
	public int relativeSubviewTranslatedHeight;
	public int relativeSubviewTranslatedWidth;
	public int primaryLayoutParamsHeight;
	public int primaryLayoutParamsWidth;
	public float prevHotspotCircleLightRadius;
	public String oldScientificName;
	public Illustrations illustration;
}
