/*
 * Turns bundled JSON assets, and one JSON string supplied by the caller, into model objects:
 * illustrations with their creatures, a history, a story, a place, biographies and what's-on
 * events. Each asset parser reads its file as text through loadJSONFromAsset and walks the arrays
 * with org.json. It copies each field into a model object and points every child section back at
 * its parent. Results go into instance fields created once per ParseJson, so calling a getter
 * twice on one instance adds to the same lists again. A parse error is logged and whatever was
 * built before it is returned.
 */
package au.net.evvivik.scottsisters.jsonhelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.ImageView;

import au.net.evvivik.scottsisters.coreclass.Biographies;
import au.net.evvivik.scottsisters.coreclass.BiographySections;
import au.net.evvivik.scottsisters.coreclass.Creatures;
import au.net.evvivik.scottsisters.coreclass.Histories;
import au.net.evvivik.scottsisters.coreclass.HistorySections;
import au.net.evvivik.scottsisters.coreclass.Illustrations;
import au.net.evvivik.scottsisters.coreclass.PlaceSections;
import au.net.evvivik.scottsisters.coreclass.Places;
import au.net.evvivik.scottsisters.coreclass.Stories;
import au.net.evvivik.scottsisters.coreclass.StorySections;
import au.net.evvivik.scottsisters.coreclass.WhatsOn;
import au.net.evvivik.scottsisters.coreclass.WhatsOnSections;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no cache across instances; a new ParseJson starts with empty lists and fresh Histories,
 * Stories and Places objects.
 */
public class ParseJson {
	/**
	 * Needed after construction only to build the hotspot ImageView for each creature, so it must
	 * be a Context that can create views.
	 */
	Context mContext;
	/**
	 * Taken from the context once; every asset file is opened through it.
	 */
	AssetManager assetMgr;
	/**
	 * Reassigned to a new WhatsOn for each event, so after getWhatsOnData it refers to the last
	 * event parsed.
	 */
	WhatsOn whatsOnData;
	/**
	 * These lists are never cleared, so each parse adds to whatever earlier calls on this instance
	 * left in them.
	 */
	ArrayList<Illustrations> illustrationList = new ArrayList<Illustrations>();
	ArrayList<Biographies> biographyList = new ArrayList<Biographies>();
	ArrayList<HistorySections> hsections = new ArrayList<HistorySections>();
	ArrayList<StorySections> storySectionsList = new ArrayList<StorySections>();
	ArrayList<PlaceSections> placeSectionsList = new ArrayList<PlaceSections>();
	ArrayList<WhatsOn> whatsOnList = new ArrayList<WhatsOn>();
	/**
	 * These three single objects are created in the constructor and reused; every array entry
	 * writes into the same object.
	 */
	Histories historyData;
	Stories storyData;
	Places placeData;

	/**
	 * Prepares the asset manager and the three reused result objects; it reads no files.
	 */
	public ParseJson(Context context) {
		super();
		this.mContext = context;
		assetMgr = context.getAssets();
		historyData = new Histories();
		storyData = new Stories();
		placeData = new Places();
	}

	/**
	 * Returns the whole asset as a UTF-8 string, or null if opening or reading throws IOException
	 * after the stack trace is printed.
	 */
	public String loadJSONFromAsset(String jsonFileName) {
		String json = null;
		try {

			InputStream is = assetMgr.open(jsonFileName);

			// The buffer is sized from available(), and a single read call is made to fill it.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			// Decodes the bytes as UTF-8, so the asset files are read as UTF-8 text.
			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/* parses illustrations.json file and save results in array */
	public ArrayList<Illustrations> GetIllustrationDataList() {
		// Catches only JSONException; any other exception thrown in here propagates to the caller,
		// unlike the other parsers, which catch Exception.
		try {
			// The file's root must be a JSON array, with one object per illustration.
			JSONArray jsonarray = new JSONArray(
					loadJSONFromAsset("illustrations.json"));
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				Illustrations illustration = new Illustrations();
				illustration.id = jsonobject.getInt("id");
				illustration.illustrator = jsonobject.getString("illustrator");
				illustration.featured = jsonobject.getBoolean("featured");
				illustration.rawImageWidth = jsonobject
						.getInt("raw_image_width");
				illustration.rawImageHeight = jsonobject
						.getInt("raw_image_height");
				illustration.summary = jsonobject.getString("summary");
				illustration.createdAt = jsonobject.getString("created_at");
				illustration.updatedAt = jsonobject.getString("updated_at");
				illustration.amsRef = jsonobject.getInt("ams_ref");
				illustration.earlyPainting = jsonobject
						.getBoolean("early_painting");
				illustration.reference = jsonobject.getString("reference");
				illustration.paintingInfo = jsonobject
						.getString("painting_info");
				// The last array entry gets nextId -1 instead of reading "next_id"; with three
				// illustrations, indices 0 and 1 take next_id from the JSON and index 2 gets -1.
				if (i == (jsonarray.length() - 1)) {
					illustration.nextId = -1;
				} else {
					illustration.nextId = jsonobject.getInt("next_id");
				}

				// "raw_image", "banner" and "image" must all be present objects, and each must
				// hold the size sub-objects read below, or getJSONObject throws and parsing stops
				// here.
				JSONObject rawImageObject = jsonobject
						.getJSONObject("raw_image");
				illustration.rawImageUrl = rawImageObject.getString("url");

				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				illustration.bannerUrl = bannerObject.getString("url");

				// The same sizeUrlObject variable is reused for the banner size and then for both
				// image sizes, so each value is read just before it is overwritten.
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				illustration.size_620_300_BannerUrl = sizeUrlObject
						.getString("url");

				JSONObject imageObject = jsonobject.getJSONObject("image");
				illustration.imageUrl = imageObject.getString("url");
				sizeUrlObject = imageObject.getJSONObject("size_100_100");
				illustration.size_100_100_ImageUrl = sizeUrlObject
						.getString("url");
				sizeUrlObject = imageObject.getJSONObject("size_640_640");
				illustration.size_640_640_ImageUrl = sizeUrlObject
						.getString("url");

				// Each illustration gets its own creature list, filled from its "creatures" array.
				illustration.creaturesList = new ArrayList<Creatures>();

				JSONArray creaturesArray = jsonobject
						.getJSONArray("creatures");
				for (int j = 0; j < creaturesArray.length(); j++) {
					JSONObject creatureObject = creaturesArray.getJSONObject(j);
					Creatures creature = new Creatures();
					creature.id = creatureObject.getInt("id");
					creature.commonName = creatureObject.getString("common_name");
					creature.centreX = creatureObject.getInt("center_x");
					creature.centreY = creatureObject.getInt("center_y");
					creature.alaUrl = creatureObject.getString("ala_url");
					creature.createdAt = creatureObject.getString("created_at");
					creature.updatedAt = creatureObject.getString("updated_at");
					creature.scientificName = creatureObject
							.getString("scientific_name");
					creature.oldScientificName = creatureObject
							.getString("old_scientific_name");
					creature.illustrationId = creatureObject
							.getInt("illustration_id");
					creature.radius = creatureObject.getInt("radius");
					// Each creature gets a new ImageView made from mContext, so this method has to
					// run where views may be created.
					ImageView hotspot = new ImageView(mContext);
					// The view id is the creature's index within this illustration, so ids restart
					// at 0 for every illustration and repeat across them.
					hotspot.setId(j);
					creature.hotspotImage = hotspot;
					// Links the creature back to its owning illustration, which already holds the
					// creature in its list.
					creature.illustration = illustration;
					illustration.creaturesList.add(creature);
				}
				// The illustration is added only after all its creatures parse; an exception
				// inside the creature loop leaves it out of the list.
				illustrationList.add(illustration);
			}
		} catch (JSONException e) {
			// On error the loop stops, and the list returned below holds every illustration
			// completed before the failure.
			Log.e("JSON Error", e.toString());
			e.printStackTrace();
		}
		// Returns the shared field itself, so later calls to this method add to the same list
		// object the caller already holds.
		return illustrationList;
	}

	/* parses histories.json file and save results in Histories class object */
	public Histories getHistoriesData() {

		// Catches any Exception, so a failed read or malformed JSON yields the history object as
		// far as it was filled.
		try {
			JSONArray jsonarray = new JSONArray(
					loadJSONFromAsset("histories.json"));
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);

				// Every array element overwrites these fields on the one shared historyData, so
				// after the loop the scalar fields hold the last element's values.
				historyData.id = jsonobject.getInt("id");
				historyData.title = jsonobject.getString("title");
				historyData.content = jsonobject.getString("content");
				historyData.caption = jsonobject.getString("caption");
				historyData.createdAt = jsonobject.getString("created_at");
				historyData.updatedAt = jsonobject.getString("updated_at");

				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				historyData.bannerUrl = bannerObject.getString("url");

				// extracting multiple sized image url
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				historyData.size_620_300_bannerUrl = sizeUrlObject
						.getString("url");

				// Sections from every element go into the shared hsections list; with two
				// histories of 3 and 2 sections, the result has the second's title and 5 sections.
				JSONArray historySections = jsonobject
						.getJSONArray("history_sections");
				for (int j = 0; j < historySections.length(); j++) {
					HistorySections historySectionsObj = new HistorySections();
					JSONObject historySectionsJSONOb = historySections
							.getJSONObject(j);
					historySectionsObj.content = historySectionsJSONOb
							.getString("content");
					historySectionsObj.createdAt = historySectionsJSONOb
							.getString("created_at");
					historySectionsObj.updatedAt = historySectionsJSONOb
							.getString("updated_at");
					historySectionsObj.historyId = historySectionsJSONOb
							.getInt("history_id");
					historySectionsObj.id = historySectionsJSONOb.getInt("id");
					historySectionsObj.position = historySectionsJSONOb
							.getInt("position");
					historySectionsObj.title = historySectionsJSONOb
							.getString("title");

					JSONObject imageObject = historySectionsJSONOb
							.getJSONObject("image");
					historySectionsObj.imageUrl = imageObject.getString("url");
					// extracting multiple sized image url
					sizeUrlObject = imageObject.getJSONObject("size_640_640");
					historySectionsObj.size_640_640_imageUrl = sizeUrlObject
							.getString("url");
					sizeUrlObject = imageObject.getJSONObject("size_100_100");
					historySectionsObj.size_100_100_imageUrl = sizeUrlObject
							.getString("url");

					// one history contains many historysections
					historySectionsObj.histories = historyData;
					hsections.add(historySectionsObj);
				}
				// Reassigns the same shared list on each pass, so the final value holds the
				// sections of all elements.
				historyData.historySections = hsections;
			}
		} catch (Exception e) {
			Log.e("Ex" + "getHistoriesData", e.toString()
					+ "  : ParseJson:getHistoriesData");
		}
		// Returns the instance's own Histories object; a second call writes into it again and
		// appends more sections to the same list.
		return historyData;
	}

	/* parses stories.json file and save results in Stories class object */
	public Stories getStoriesData() {

		try {
			// Unlike histories.json, this file's root must be an object whose "stories" key holds
			// the array.
			JSONObject mainJsonObject = new JSONObject(
					loadJSONFromAsset("stories.json"));
			JSONArray jsonarray = mainJsonObject.getJSONArray("stories");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);

				// As with histories, all entries write into the one storyData, so the last entry's
				// scalar values remain.
				storyData.title = jsonobject.getString("title");
				storyData.content = jsonobject.getString("content");
				storyData.id = jsonobject.getInt("id");
				storyData.title = jsonobject.getString("title");
				storyData.caption = jsonobject.getString("caption");
				storyData.createdAt = jsonobject.getString("created_at");
				storyData.updatedAt = jsonobject.getString("updated_at");

				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				storyData.bannerUrl = bannerObject.getString("url");

				// extracting multiple sized image url
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				storyData.size_620_300_bannerUrl = sizeUrlObject
						.getString("url");

				// Each section's "history_id" is stored in historyId, and all sections gather in
				// the shared storySectionsList.
				JSONArray storySections = jsonobject
						.getJSONArray("story_sections");
				for (int j = 0; j < storySections.length(); j++) {
					StorySections storySectionsObj = new StorySections();

					JSONObject storySectionsJSONOb = storySections
							.getJSONObject(j);
					storySectionsObj.content = storySectionsJSONOb
							.getString("content");
					storySectionsObj.createdAt = storySectionsJSONOb
							.getString("created_at");
					storySectionsObj.updatedAt = storySectionsJSONOb
							.getString("updated_at");
					storySectionsObj.historyId = storySectionsJSONOb
							.getInt("history_id");
					storySectionsObj.id = storySectionsJSONOb.getInt("id");
					storySectionsObj.position = storySectionsJSONOb
							.getInt("position");
					storySectionsObj.title = storySectionsJSONOb
							.getString("title");

					JSONObject imageObject = storySectionsJSONOb
							.getJSONObject("image");
					storySectionsObj.imageUrl = imageObject.getString("url");
					// extracting multiple sized image url
					sizeUrlObject = imageObject.getJSONObject("size_640_640");
					storySectionsObj.size_640_640_imageUrl = sizeUrlObject
							.getString("url");
					sizeUrlObject = imageObject.getJSONObject("size_100_100");
					storySectionsObj.size_100_100_imageUrl = sizeUrlObject
							.getString("url");
					// Every story section points back to the single storyData.
					storySectionsObj.stories = storyData;
					storySectionsList.add(storySectionsObj);
				}
				// Assigns the shared list accumulated across all entries and across earlier calls
				// on this instance.
				storyData.storySections = storySectionsList;
			}
		} catch (Exception e) {
			Log.e("Ex" + "getStoriesData", e.toString()
					+ "  : ParseJson:getStoriesData");
		}
		return storyData;
	}

	/* parses places.json file and save results in Places object */
	public Places getPlacesData() {

		try {
			JSONObject mainJsonObject = new JSONObject(
					loadJSONFromAsset("places.json"));
			// places.json is read with the same key names as stories.json: a root object with a
			// "stories" array, and "story_sections" inside each entry.
			JSONArray jsonarray = mainJsonObject.getJSONArray("stories");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);

				placeData.title = jsonobject.getString("title");
				placeData.content = jsonobject.getString("content");
				placeData.id = jsonobject.getInt("id");
				placeData.title = jsonobject.getString("title");
				placeData.caption = jsonobject.getString("caption");
				placeData.createdAt = jsonobject.getString("created_at");
				placeData.updatedAt = jsonobject.getString("updated_at");
				// extracting different banner urls
				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				placeData.bannerUrl = bannerObject.getString("url");

				// extracting multiple sized image url
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				placeData.size_620_300_bannerUrl = sizeUrlObject
						.getString("url");

				// Sections from every entry are added to the shared placeSectionsList and all
				// point to the single placeData.
				JSONArray placeSections = jsonobject
						.getJSONArray("story_sections");
				for (int j = 0; j < placeSections.length(); j++) {
					PlaceSections placeSectionsObj = new PlaceSections();
					JSONObject placeSectionsJSONOb = placeSections
							.getJSONObject(j);
					placeSectionsObj.content = placeSectionsJSONOb
							.getString("content");
					placeSectionsObj.createdAt = placeSectionsJSONOb
							.getString("created_at");
					placeSectionsObj.updatedAt = placeSectionsJSONOb
							.getString("updated_at");
					placeSectionsObj.historyId = placeSectionsJSONOb
							.getInt("history_id");
					placeSectionsObj.id = placeSectionsJSONOb.getInt("id");
					placeSectionsObj.position = placeSectionsJSONOb
							.getInt("position");
					placeSectionsObj.title = placeSectionsJSONOb
							.getString("title");

					JSONObject imageObject = placeSectionsJSONOb
							.getJSONObject("image");
					placeSectionsObj.imageUrl = imageObject.getString("url");
					// extracting multiple sized image url
					sizeUrlObject = imageObject.getJSONObject("size_640_640");
					placeSectionsObj.size_640_640_imageUrl = sizeUrlObject
							.getString("url");
					sizeUrlObject = imageObject.getJSONObject("size_100_100");
					placeSectionsObj.size_100_100_imageUrl = sizeUrlObject
							.getString("url");
					placeSectionsObj.places = placeData;
					placeSectionsList.add(placeSectionsObj);
				}
				// The same list object is assigned on each pass, so placeSections ends up with
				// every section parsed so far.
				placeData.placeSections = placeSectionsList;
			}
		} catch (Exception e) {
			Log.e("Ex" + "getPlacesData", e.toString()
					+ "  : ParseJson:getPlacesData");
		}
		return placeData;
	}

	/* parses biographies.json file and save results in array */
	public ArrayList<Biographies> getBiographiesData() {

		try {
			// Unlike the three single-object parsers, this one builds a new Biographies for each
			// array element.
			JSONArray jsonarray = new JSONArray(
					loadJSONFromAsset("biographies.json"));
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				// A fresh object per entry means no fields carry over from earlier entries.
				Biographies biographyData = new Biographies();
				biographyData.id = jsonobject.getInt("id");
				biographyData.position = jsonobject.getInt("position");
				biographyData.name = jsonobject.getString("name");
				biographyData.content = jsonobject.getString("content");
				biographyData.birthplace = jsonobject.getString("birthplace");
				biographyData.createdAt = jsonobject.getString("created_at");
				biographyData.updatedAt = jsonobject.getString("updated_at");
				biographyData.bornAt = jsonobject.getString("born_at");
				biographyData.diedAt = jsonobject.getString("died_at");
				// extracting different banner urls
				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				biographyData.bannerUrl = bannerObject.getString("url");
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				biographyData.size_620_300_bannerUrl = sizeUrlObject
						.getString("url");

				// Each element of "images" becomes a BiographySections that points back to this
				// biography.
				JSONArray biographies = jsonobject.getJSONArray("images");
				for (int j = 0; j < biographies.length(); j++) {
					BiographySections biographySectionsObj = new BiographySections();
					JSONObject biographySectionsJSONOb = biographies
							.getJSONObject(j);
					biographySectionsObj.createdAt = biographySectionsJSONOb
							.getString("created_at");
					biographySectionsObj.updatedAt = biographySectionsJSONOb
							.getString("updated_at");
					biographySectionsObj.biographyId = biographySectionsJSONOb
							.getInt("biography_id");
					biographySectionsObj.id = biographySectionsJSONOb
							.getInt("id");
					biographySectionsObj.position = biographySectionsJSONOb
							.getInt("position");
					JSONObject imageObject = biographySectionsJSONOb
							.getJSONObject("image");
					biographySectionsObj.imageUrl = imageObject
							.getString("url");

					sizeUrlObject = imageObject.getJSONObject("size_640_640");
					biographySectionsObj.size_640_640_imageUrl = sizeUrlObject
							.getString("url");

					sizeUrlObject = imageObject.getJSONObject("size_100_100");
					biographySectionsObj.size_100_100_imageUrl = sizeUrlObject
							.getString("url");
					biographySectionsObj.biographies = biographyData;
					// Each image replaces the previous value, so a biography with several images
					// keeps only the last one in biographyDetails.
					biographyData.biographyDetails = biographySectionsObj;
				}
				// Added only after its images parse; an exception earlier in this element leaves
				// the biography out of the list.
				biographyList.add(biographyData);
			}
		} catch (Exception e) {
			Log.e("Ex" + "getHistoriesData", e.toString()
					+ "  : ParseJson:getHistoriesData");
		}
		return biographyList;
	}

	/* parses the given whatson json string and save results in ArrayList */
	public ArrayList<WhatsOn> getWhatsOnData(String whatsonTableString) {

		try {

			// The caller supplies the JSON text here instead of an asset name, and its root must
			// be an array of event objects.
			JSONArray jsonarray = new JSONArray(whatsonTableString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				// A new WhatsOn per event, stored in the field, so no values carry over between
				// events.
				whatsOnData = new WhatsOn();
				whatsOnData.title = jsonobject.getString("title");
				whatsOnData.id = jsonobject.getInt("id");
				whatsOnData.content = jsonobject.getString("content");
				whatsOnData.caption = jsonobject.getString("caption");
				whatsOnData.createdAt = jsonobject.getString("created_at");
				whatsOnData.updatedAt = jsonobject.getString("updated_at");
				whatsOnData.eventStartAt = jsonobject
						.getString("event_start_at");
				whatsOnData.eventEndAt = jsonobject.getString("event_end_at");
				whatsOnData.bookNowUrl = jsonobject.getString("book_now_url");
				whatsOnData.location = jsonobject.getString("location");
				whatsOnData.admission = jsonobject.getString("admission");
				whatsOnData.featured = jsonobject.getBoolean("featured");
				// extracting different banner urls
				JSONObject bannerObject = jsonobject.getJSONObject("banner");
				whatsOnData.bannerUrl = bannerObject.getString("url");
				JSONObject sizeUrlObject = bannerObject
						.getJSONObject("size_620_300");
				whatsOnData.size_620_300_bannerUrl = sizeUrlObject
						.getString("url");

				JSONArray whatsonSections = jsonobject.getJSONArray("images");
				// Unlike the history, story and place parsers, this list is local and new for each
				// event, so each event gets only its own image sections.
				ArrayList<WhatsOnSections> whatsOnSectionList = new ArrayList<WhatsOnSections>();
				
				for (int j = 0; j < whatsonSections.length(); j++) {
					WhatsOnSections whatsOnSectionsObj = new WhatsOnSections();
					JSONObject whatsOnSectionsJSONOb = whatsonSections
							.getJSONObject(j);
					whatsOnSectionsObj.currentEventId = whatsOnSectionsJSONOb
							.getInt("current_event_id");
					whatsOnSectionsObj.createdAt = whatsOnSectionsJSONOb
							.getString("created_at");
					whatsOnSectionsObj.updatedAt = whatsOnSectionsJSONOb
							.getString("updated_at");
					whatsOnSectionsObj.id = whatsOnSectionsJSONOb.getInt("id");
					whatsOnSectionsObj.position = whatsOnSectionsJSONOb
							.getInt("position");
					JSONObject imageObject = whatsOnSectionsJSONOb
							.getJSONObject("image");
					whatsOnSectionsObj.imageUrl = imageObject.getString("url");

					sizeUrlObject = imageObject.getJSONObject("size_640_640");
					whatsOnSectionsObj.size_640_640_imageUrl = sizeUrlObject
							.getString("url");

					sizeUrlObject = imageObject.getJSONObject("size_100_100");
					whatsOnSectionsObj.size_100_100_imageUrl = sizeUrlObject
							.getString("url");
					// Links each section back to the event currently being parsed.
					whatsOnSectionsObj.whatsOn = whatsOnData;
					whatsOnSectionList.add(whatsOnSectionsObj);
				}
				whatsOnData.whatsonSections = whatsOnSectionList;
				// Events are appended to the shared whatsOnList, so calling this again with a
				// second string returns events from both calls.
				whatsOnList.add(whatsOnData);
			}
		} catch (Exception e) {
			Log.e("Ex" + "getStoriesData", e.toString()
					+ "  : ParseJson:getStoriesData");
		}
		// On an exception, events completed before it stay in the returned list, and the failing
		// event is not added.
		return whatsOnList;
	}

}
