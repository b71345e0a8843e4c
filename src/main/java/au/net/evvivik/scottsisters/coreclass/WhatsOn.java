/*
 * Data holder for one event. It holds a featured flag, title, caption and content, start and end
 * times kept as strings, location and admission text, a booking URL, banner URLs, and its list of
 * WhatsOnSections.
 */
package au.net.evvivik.scottsisters.coreclass;

import java.util.ArrayList;

public class WhatsOn {
	public int id;
	public boolean featured;
	public String title;
	public String caption;
	public String content;
	public String eventStartAt;
	public String bookNowUrl;
	public String createdAt;
	public String updatedAt;
	public String bannerUrl;
	public String size_620_300_bannerUrl;
	public ArrayList<WhatsOnSections> whatsonSections;
	public String location;
	public String eventEndAt;
	public String admission;
}
