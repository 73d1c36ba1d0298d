/*
 * Checks the app's eBird reply parsers in two ways: through their parser classes against
 * StubServer, and by feeding hand-written replies straight into their SAX handlers with parse,
 * which splits every text into one-character pieces. setUp starts the server, builds a plain
 * Activity, gives it a fresh database holding the account jbirder/secret, and keeps a
 * DataBaseHelper for the upload and taxa calls. Several handlers keep their results in static
 * members (errMsg, isError and the getPersonalAll-style getters). Each test therefore reads them
 * right after the parse that filled them and expects a later parse to replace them rather than add
 * to them.
 */
package com.prirato.androidworld;

import static org.junit.Assert.*;

import android.app.Activity;

import java.io.FileOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLFilterImpl;

import stubserver.StubServer;

/**
 * The app's own eBird parsers against the stand-in server (issue 3), and their handlers fed replies directly.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerParsersTest {
	private Activity activity;
	private DataBaseHelper helper;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		activity = Robolectric.setupActivity(Activity.class);
		DatabaseHandler db = TestDb.fresh(activity);
		helper = new DataBaseHelper(activity, 1);
		// AddMyAccount reports success as a boolean, so a failed insert stops every test in this
		// class at setup.
		assertTrue(db.AddMyAccount(TestDb.account("jbirder", "secret")));
	}

	@Test
	public void uploadWaitsForTheCountAboveItsLimitUntilContinued() throws Exception {
		// 14 Feb in New York: Red-tailed Hawk may be 6 without confirmation, Mallard 100.
		String csv = ",02/14/2013\n,\n,\"Mill Pond\"\n,42.45\n,-76.48\n,08:30\n,NY\n,US\n,stationary\n,1\n,30\n,Y\n,\n,\n, Submitted\n"
				+ "TC001210,9|on a pole\nTC000340,3\n";
		// The CSV goes into the activity's files directory, and the parsers below are given only
		// the bare name checklist.csv.
		FileOutputStream out = new FileOutputStream(activity.getFilesDir() + "/checklist.csv");
		out.write(csv.getBytes("UTF-8"));
		out.close();
		// The file-status check goes with the service-wide account, which the server refuses:
		// each error reply's text stands alone, and the upload after them is no error.
		UploadFileParser files = new UploadFileParser(activity, activity);
		assertFalse(files.GetUploadFileStatus("checklist.csv", "xml", GlobalVariables.getUploadFileWebServiceParameterAPIKey));
		assertFalse(files.GetUploadFileStatus("checklist.csv", "xml", GlobalVariables.getUploadFileWebServiceParameterAPIKey));
		// Two refusals in a row leave one message, not two joined together, so errMsg is replaced
		// on each reply; the leading newline is part of the expected text.
		assertEquals("\nInvalid user name or password", UploadFileHandler.errMsg);

		UploadFile upload = new UploadFileParser(activity, activity).SubmitCheckList("checklist.csv", "xml",
				GlobalVariables.getUploadFileWebServiceParameterAPIKey, helper);
		// SubmitCheckList returns the parsed reply, and its upload id is what the status and
		// continue calls below take.
		assertEquals("queued", upload.get_status());
		String id = upload.get_uploadID();

		UploadStatusXmlHandler status = new UploadStatusXmlHandler();
		assertTrue(new UploadStatusXmlParser(activity, activity).GetFileUploadStatus(id, status, helper));
		// Of the two rows only TC001210 was sent above its limit (9 against the 6 allowed), so the
		// waiting status lists exactly that one sighting.
		assertEquals("waiting", status.getUploadStatus().getStatus());
		assertEquals(1, status.getUploadStatus().getSighting().size());
		assertEquals("TC001210", status.getUploadStatus().getSighting().get(0).getTaxonId());

		// Continuing the waiting upload accepts the flagged count, and the reply's status is
		// complete.
		UploadContinue continued = new UploadContinueParser(activity, activity).ReSubmitCheckList(id, "xml", helper);
		assertEquals("complete", continued.get_status());
		// So is the continue check: its error reply is no success.
		assertFalse(new UploadContinueParser(activity, activity).GetUploadContinueStatus(id, "xml"));
		// A fresh handler, so the complete status asserted below comes from this second read
		// alone.
		status = new UploadStatusXmlHandler();
		assertTrue(new UploadStatusXmlParser(activity, activity).GetFileUploadStatus(id, status, helper));
		assertEquals("complete", status.getUploadStatus().getStatus());
	}

	/** Parses a reply into handler; each text comes in pieces of one character, as SAX may hand it. */
	private static <H extends DefaultHandler> H parse(H handler, String xml) throws Exception {
		// XMLFilterImpl sits between the real XML reader and the handler, and the override
		// forwards each character as its own call. A handler that kept only the last chunk of text
		// would end up with one letter, for example "k" for "Cooper's Hawk".
		XMLFilterImpl reader = new XMLFilterImpl(SAXParserFactory.newInstance().newSAXParser().getXMLReader()) {
			@Override
			public void characters(char[] ch, int start, int length) throws SAXException {
				for (int i = 0; i < length; i++) {
					super.characters(ch, start + i, 1);
				}
			}
		};
		// The handler is set on the filter, not on the inner reader; the filter's parse then
		// installs itself as the inner reader's content handler.
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void repliesKeepWholeTextsAndSightingsTheirNamesAndPlace() throws Exception {
		// One parse must fill two lists, a sighting needing confirmation and an invalid taxon,
		// while keeping common name, scientific name, location name and location id apart.
		UploadStatusXmlHandler status = parse(new UploadStatusXmlHandler(), "<result><status>waiting</status>"
				+ "<confirmation-required><sighting><taxon-id>TC001210</taxon-id><com-name>Cooper&apos;s Hawk</com-name>"
				+ "<sci-name>Accipiter cooperii</sci-name><loc-name>Mill Pond</loc-name><loc-id>L99381</loc-id><how-many>9</how-many>"
				+ "</sighting></confirmation-required><invalid-taxa><taxon><com-name>Snowy Owl</com-name></taxon></invalid-taxa></result>");
		Sighting hawk = status.getUploadStatus().getSighting().get(0);
		// The &apos; entity comes back as a plain apostrophe inside the joined name.
		assertEquals("Cooper's Hawk", hawk.get_comName());
		assertEquals("Accipiter cooperii", hawk.get_sciName());
		assertEquals("Mill Pond", hawk.get_locName());
		assertEquals("L99381", hawk.get_locId());
		// Taxa under invalid-taxa land in their own list, separate from the sightings.
		assertEquals("Snowy Owl", status.getUploadStatus().getTaxon().get(0).get_comName());

		parse(new UploadFileHandler(), "<response><error-msg>Can&apos;t read the file</error-msg></response>");
		// UploadFileHandler's result is static and is read through the class right after the
		// parse.
		assertEquals("Can't read the file", UploadFileHandler.getUploadFileStatus().getErrorMessage());
	}

	@Test
	public void personalLocationsNeedTheRightPassword() throws Exception {
		// A wrong password gives false rather than an exception, and the right one then succeeds
		// with a new parser of the same class.
		assertFalse(new PersonalAllXmlParser(activity, activity).GetPersonalAllDetail("jbirder", "wrong"));
		assertTrue(new PersonalAllXmlParser(activity, activity).GetPersonalAllDetail("jbirder", "secret"));
		// The locations come from the handler's static result, filled by the successful call just
		// above.
		ArrayList<PALocation> locations = PersonalAllXmlHandler.getPersonalAll().getPaLocation();
		assertEquals(2, locations.size());
		assertEquals("L1001001", locations.get(0).getLocId());
		assertEquals("Cascadilla Gorge & bridge", locations.get(1).getLocName());
		// sub-count is parsed into an int, 3, not kept as text.
		assertEquals(3, locations.get(1).getSubCount());

		// Indented XML adds whitespace-only text between elements; the values still read back as
		// L1001001 and 3, so that whitespace does not overwrite them.
		parse(new PersonalAllXmlHandler(), "<response>\n  <result>\n    <location>\n      <loc-id>L1001001</loc-id>\n"
				+ "      <sub-count>3</sub-count>\n    </location>\n  </result>\n</response>\n");
		assertEquals("L1001001", PersonalAllXmlHandler.getPersonalAll().getPaLocation().get(0).getLocId());
		assertEquals(3, PersonalAllXmlHandler.getPersonalAll().getPaLocation().get(0).getSubCount());
	}

	@Test
	public void yearLimitsAfterAnErrorReplyKeepWholeValues() throws Exception {
		parse(new CheckListDetailYearXmlHandler(), "<response><errors><error><error-code>5</error-code>"
				+ "<error-msg>Unknown checklist</error-msg></error></errors></response>");
		// isError is a static flag, set by a reply with an errors element.
		assertTrue(CheckListDetailYearXmlHandler.isError);
		parse(new CheckListDetailYearXmlHandler(), "<response><result><taxon><taxon-id>TC001210</taxon-id>"
				+ "<limit><m>2</m><d>14</d><n>12</n></limit></taxon></result></response>");
		// A later successful parse with a new handler clears the flag again.
		assertFalse(CheckListDetailYearXmlHandler.isError);
		CheckListDetailYearTaxon hawk = CheckListDetailYearXmlHandler.getCheckListDetailYear().getTaxon().get(0);
		assertEquals("TC001210", hawk.get_taxonId());
		// The limit's n of 12 arrives as the pieces "1" and "2", and the whole 12 comes back, not
		// 2.
		assertEquals(12, hawk.get_detailYearLimit().get(0).get_n());
	}

	@Test
	public void checklistIndexKeepsItsRegionCodes() throws Exception {
		parse(new CheckListIndexXmlHandler(), "<response><result><checklist><checklist-id>CL24201</checklist-id>"
				+ "<subnational1-codes><subnational1-code>US-NY</subnational1-code><subnational1-code>US-PA</subnational1-code>"
				+ "</subnational1-codes><subnational2-codes><subnational2-code>US-NY-109</subnational2-code>"
				+ "</subnational2-codes></checklist></result></response>");
		CLICheckList checklist = CheckListIndexXmlHandler.getCheckListIndex().getCli_check_list().get(0);
		// Both subnational1 codes go into one list on the first snc1 entry, whose toString gives
		// "[US-NY, US-PA]".
		assertEquals("[US-NY, US-PA]", checklist.getSnc1().get(0).getSubNationalCode1().toString());
		assertEquals("[US-NY-109]", checklist.getSnc2().get(0).getSubNationalCode2().toString());
	}

	@Test
	public void sightingsKeepWholeNamesAndEmptyCodes() throws Exception {
		String reply = "<response><result><sighting><loc-name>Cascadilla Gorge &amp; bridge</loc-name>"
				+ "<subnational1-code>US-NY</subnational1-code><subnational2-code></subnational2-code></sighting></result></response>";
		// The same reply is parsed by two different handlers, and both must keep the full location
		// name and the empty code.
		GetMyBirdSightingXMLHandler mine = new GetMyBirdSightingXMLHandler();
		parse(mine, reply);
		assertEquals("Cascadilla Gorge & bridge", mine.getMyBirdSightingList().get(0).getLocationName());
		// An empty subnational2-code element yields an empty string.
		assertEquals("", mine.getMyBirdSightingList().get(0).getSubnational2Code());
		parse(new TaxalistPersonalXmlHandler(), reply);
		TaxalistPersonalSighting sighting = TaxalistPersonalXmlHandler.getTaxalistPersonalDetail().getTpSighting().get(0);
		assertEquals("Cascadilla Gorge & bridge", sighting.get_locName());
		assertEquals("", sighting.get_subNationalCode2());
	}

	@Test
	public void regionsChecklistGivesItsTaxaWithTheLimitsOfTheDate() throws Exception {
		GetCheckListByLocationXMLHandler byPoint = new GetCheckListByLocationXMLHandler();
		// These parsers take coordinates or a location id in their constructor and fill the
		// handler they are given. From StubServer, the point 42.45,-76.48 gives CL24201 and
		// L212345 gives CL24120.
		assertTrue(new GetCheckListByLocationXMLParser(42.45, -76.48).GetCheckList(byPoint));
		assertEquals("CL24201", byPoint.getCheckList());
		GetCheckListByLOCXMLHandler byLoc = new GetCheckListByLOCXMLHandler();
		assertTrue(new GetCheckListByLOCIDXMLParser("L212345").GetCheckList(byLoc));
		assertEquals("CL24120", byLoc.getCheckList());

		// The taxa of CL24201 are matched against the local bird list and given their limits for
		// 14 Feb 2013.
		ArrayList<TaxanomyList> taxa = new GetTaxaListByCheckListXMLParser(byPoint.getCheckList(), activity)
				.GetTaxaList(helper, new SimpleDateFormat("yyyy-MM-dd").parse("2013-02-14"));
		// Snowy Owl is on the server's checklist only, not in the bird list, so it is left out.
		assertEquals(32, taxa.size());
		TaxanomyList hawk = null;
		for (TaxanomyList t : taxa) {
			// No entry may be TC001700; the same loop also finds the hawk whose name and limit are
			// checked below.
			assertNotEquals("TC001700", t.getTaxonID());
			if (t.getTaxonID().equals("TC001210")) {
				hawk = t;
			}
		}
		assertEquals("Red-tailed Hawk", hawk.getEnglishName());
		// 6 is the limit on that date for TC001210, the count that the upload test exceeded with
		// 9.
		assertEquals(6, hawk.getCurrentLimit());
	}
}
