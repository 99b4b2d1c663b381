/*
 * Runs jobs 8 to 15 of the PACS library one after another on data sets built with object() and
 * report(), printing each result indented under a numbered heading. Besides the UID constants, the
 * only shared object is the UIDS configuration, which the export filter job uses to sort SOP
 * classes into structured report, image and secondary capture. run rethrows the checked exceptions
 * of the report and HL7 jobs as IllegalStateException so it declares none. A failure in any job
 * skips the jobs after it.
 */
package com.renvorio.examples.pacs;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.util.TagUtils;

import com.renvorio.hap.pacs.data.collection.AttributesCollection;
import com.renvorio.hap.pacs.impaxee.MediumLabelUtil;
import com.renvorio.hap.pacs.impaxee.awt.IImageHolder;
import com.renvorio.hap.pacs.impaxee.awt.ImageHolderFactory;
import com.renvorio.hap.pacs.impaxee.awt.OutlineFont;
import com.renvorio.hap.pacs.impaxee.awt.OutlineFontCache;
import com.renvorio.hap.pacs.impaxee.enhanced.EnhancedMapping;
import com.renvorio.hap.pacs.impaxee.export.ExportObjectFilter;
import com.renvorio.hap.pacs.impaxee.export.StructuredReportFilter;
import com.renvorio.hap.pacs.impaxee.import_.MimeTypeMapper;
import com.renvorio.hap.pacs.impaxee.import_.coercion.DicomSearchColumns;
import com.renvorio.hap.pacs.impaxee.import_.coercion.MWLAttributeCode;
import com.renvorio.hap.pacs.impaxee.import_.coercion.MWLSearchColumns;
import com.renvorio.hap.pacs.impaxee.orm.HL7MessageTemplate;
import com.renvorio.hap.pacs.impaxee.orm.ORMChooserInput;
import com.renvorio.hap.pacs.impaxee.orm.ORMTextInput;
import com.renvorio.hap.pacs.impaxee.pattern.AttributesPatternReplacer;
import com.renvorio.hap.pacs.impaxee.pattern.DateAttributesPattern;
import com.renvorio.hap.pacs.impaxee.pattern.ImageNumberAttributesPattern;
import com.renvorio.hap.pacs.impaxee.pattern.IntAttributesPattern;
import com.renvorio.hap.pacs.impaxee.pattern.PersonNameAttributesPattern;
import com.renvorio.hap.pacs.impaxee.pattern.StringAttributesPattern;
import com.renvorio.hap.pacs.impaxee.reports.IBasicReportMetaData;
import com.renvorio.hap.pacs.impaxee.reports.IReportMetaData;
import com.renvorio.hap.pacs.impaxee.reports.ReportMetaDataComparatorFactory;
import com.renvorio.hap.pacs.impaxee.reports.ReportMetaDataFactory;
import com.renvorio.hap.pacs.impaxee.reports.ReportMetaDataSorter;
import com.renvorio.hap.pacs.impaxee.reports.ReportType;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.dicom.IUIDConfiguration;
import com.renvorio.pacs.data.shared.dicom.UIDType;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.BasicAttributeCodeFinder;

/**
 * Runs the local jobs 8 to 15 of the PACS library on data sets built here and prints their results.
 */
public class PacsLibraryJobs {

	/**
	 * A prefix ending in a dot, completed by a suffix where used, as in SR + "22"; UIDS recognises
	 * structured report classes by this prefix.
	 */
	private static final String SR = "1.2.840.10008.5.1.4.1.1.88.";
	private static final String CT = "1.2.840.10008.5.1.4.1.1.2";
	private static final String SC = "1.2.840.10008.5.1.4.1.1.7";
	private static final String PDF = "1.2.840.10008.5.1.4.1.1.104.1";

	/** The UID configuration a caller hands to the export filter: SR classes by prefix, one secondary capture class. */
	private static final IUIDConfiguration UIDS = new IUIDConfiguration() {
		@Override
		public UIDType getBaseType(String sopClassUID) {
			// Any class outside the SR prefix counts as an image, PDF included; a null class UID
			// throws in startsWith, so callers must pass one.
			return sopClassUID.startsWith(SR) ? UIDType.StructuredReport : UIDType.Image;
		}

		@Override
		public boolean isType(String sopClassUID, UIDType type) {
			// True for the class's own base type, and for SecondaryCapture only with the SC class.
			// So SC yields true for Image and SecondaryCapture, CT only for Image, and SR + "11"
			// only for StructuredReport.
			return type == getBaseType(sopClassUID) || (type == UIDType.SecondaryCapture && SC.equals(sopClassUID));
		}
	};

	public static void main(String[] args) {
		run(System.out);
	}

	/**
	 * The jobs run in a fixed order and share no data; the two try blocks exist only to turn
	 * checked exceptions into unchecked ones.
	 */
	public static void run(PrintStream out) {
		mediumLabel(out);
		outlineFont(out);
		enhancedMapping(out);
		exportFilter(out);
		try {
			reports(out);
		} catch (ReportMetaDataFactory.UnsupportedReportTypeException e) {
			throw new IllegalStateException(e);
		}
		columns(out);
		patterns(out);
		try {
			hl7(out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Every object gets the same study UID and patient, so all objects of a job belong to one
	 * patient and study unless the job changes them.
	 */
	private static Attributes object(String uid, String sopClass) {
		Attributes obj = new Attributes();
		obj.setString(Tag.SOPInstanceUID, VR.UI, uid);
		obj.setString(Tag.SOPClassUID, VR.UI, sopClass);
		obj.setString(Tag.StudyInstanceUID, VR.UI, "1.2.3.4");
		obj.setString(Tag.PatientID, VR.LO, "P42");
		obj.setString(Tag.PatientName, VR.PN, "Müller^Anna^Maria");
		return obj;
	}

	/**
	 * Each null argument leaves its attribute out. The title becomes a one-item Concept Name Code
	 * Sequence built through Code with the report UID, and a date also sets a fixed content time.
	 */
	private static Attributes report(String uid, String sopClass, String manufacturer, String title, String date, String flag) {
		Attributes sr = object(uid, sopClass);
		if (manufacturer != null)
			sr.setString(Tag.Manufacturer, VR.LO, manufacturer);
		if (title != null)
			sr.newSequence(Tag.ConceptNameCodeSequence, 1).add(new Code("99DEMO", uid, null, title).toDataset());
		if (date != null) {
			sr.setString(Tag.ContentDate, VR.DA, date);
			sr.setString(Tag.ContentTime, VR.TM, "101500");
		}
		if (flag != null)
			sr.setString(Tag.VerificationFlag, VR.CS, flag);
		return sr;
	}

	/**
	 * Labels a single-patient list and a two-patient list, in which the second object differs only
	 * in its name, and turns text with non-ASCII letters and spaces into a File-set ID.
	 */
	private static void mediumLabel(PrintStream out) {
		out.println("8. MediumLabelUtil");
		Attributes other = object("2", CT);
		other.setString(Tag.PatientName, VR.PN, "Doe^John");
		out.println("   one patient (Müller^Anna^Maria): " + MediumLabelUtil.generateMediumLabel(Collections.singletonList(object("1", CT))));
		out.println("   two patients:                   " + MediumLabelUtil.generateMediumLabel(Arrays.asList(object("1", CT), other)));
		out.println("   File-set ID of \"Groß Öffnung 2024\": " + MediumLabelUtil.makeFileSetID("Groß Öffnung 2024"));
	}

	private static void outlineFont(PrintStream out) {
		out.println("9. Outlined text drawn into a BufferedImage");
		BufferedImage image = new BufferedImage(160, 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		// The image is filled grey before drawing, so every pixel the text leaves untouched prints
		// as '.'.
		g.setColor(Color.GRAY);
		g.fillRect(0, 0, 160, 40);
		// The holder wraps the same image whose pixels are printed below, so the rows show
		// whatever drawBytes wrote through it.
		IImageHolder holder = ImageHolderFactory.createImageHolder(image);
		Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
		OutlineFont outlineFont = new OutlineFontCache(4, Color.YELLOW).getOutlineFont(font, g.getFontMetrics(font));
		outlineFont.drawBytes("Hello PACS".toCharArray(), holder, 4, 30);
		out.println("   holder " + holder.getType() + ", text width " + outlineFont.stringWidth("Hello PACS")
				+ " px; '#' yellow glyph, 'o' black outline, '.' grey ground:");
		// The printed window spans x 4 to 63 and y 16 to 31, 60 columns by 16 rows, starting at
		// the x where the text was drawn.
		for (int y = 16; y < 32; y++) {
			StringBuilder row = new StringBuilder("   ");
			for (int x = 4; x < 64; x++) {
				// Masking with 0xffffff drops the alpha byte that getRGB returns, so yellow
				// compares as 0xffff00 and black as 0.
				int rgb = image.getRGB(x, y) & 0xffffff;
				row.append(rgb == 0xffff00 ? '#' : rgb == 0 ? 'o' : '.');
			}
			out.println(row);
		}
	}

	/**
	 * Builds an enhanced multi-frame object whose shared functional groups hold a slice thickness
	 * of 2.5 and an effective echo time of 12.5. It adds one per-frame group with a slice
	 * thickness of 1.25, then looks up single elements through EnhancedMapping.
	 */
	private static void enhancedMapping(PrintStream out) {
		out.println("10. EnhancedMapping (Enhanced MR, shared and per-frame functional groups)");
		Attributes measures = new Attributes();
		measures.setString(0x00180050, VR.DS, "2.5"); // Slice Thickness
		Attributes echo = new Attributes();
		echo.setDouble(0x00189082, VR.FD, 12.5); // Effective Echo Time
		Attributes shared = new Attributes();
		shared.newSequence(0x00289110, 1).add(measures); // Pixel Measures Sequence
		shared.newSequence(0x00189114, 1).add(echo); // MR Echo Sequence
		Attributes dcm = object("3", "1.2.840.10008.5.1.4.1.1.4.1");
		dcm.newSequence(Tag.SharedFunctionalGroupsSequence, 1).add(shared);
		Attributes frameMeasures = new Attributes();
		frameMeasures.setString(0x00180050, VR.DS, "1.25");
		Attributes frame = new Attributes();
		frame.newSequence(0x00289110, 1).add(frameMeasures);

		out.println("   multi-frame class: " + EnhancedMapping.isMultiframeSOPClass(dcm.getString(Tag.SOPClassUID)));
		// The two Slice Thickness lookups differ only in the frame argument, null versus the
		// per-frame group, so the printout shows which group supplies the value in each case.
		out.println("   Slice Thickness (shared):    " + EnhancedMapping.getDicomElement(dcm, null, 0x00180050).getString(0x00180050));
		out.println("   Slice Thickness (per frame): " + EnhancedMapping.getDicomElement(dcm, frame, 0x00180050).getString(0x00180050));
		// The queried tag is set nowhere; the only echo value in the data is Effective Echo Time
		// in the shared MR Echo Sequence, and getDicomElement must return a data set here or
		// getDoubles throws.
		out.println("   Echo Time (from Effective Echo Time): "
				+ Arrays.toString(EnhancedMapping.getDicomElement(dcm, frame, 0x00180081).getDoubles(0x00180081)));
	}

	/**
	 * Builds seven objects: a CT, an older verified and a newer unverified report, a CT marked by
	 * a clinical trial series description, and a secondary capture carrying a device model name.
	 * It adds a plain secondary capture and a PDF, then asks the filter about each object and
	 * about the whole set.
	 */
	private static void exportFilter(PrintStream out) {
		out.println("11. ExportObjectFilter (most recent report; trial, own secondary capture and PDF excluded)");
		List<Attributes> objects = new ArrayList<>();
		objects.add(object("ct", CT));
		objects.add(report("sr-old", SR + "11", null, "Report", "20240101", "VERIFIED"));
		objects.add(report("sr-new", SR + "22", null, "Report", "20240105", "UNVERIFIED"));
		Attributes trial = object("trial", CT);
		trial.setString(Tag.ClinicalTrialSeriesDescription, VR.LO, "IMPAX_ForResearch");
		objects.add(trial);
		Attributes sc = object("sc-own", SC);
		sc.setString(Tag.SecondaryCaptureDeviceManufacturerModelName, VR.LO, "DeepUnity Diagnost");
		objects.add(sc);
		objects.add(object("sc-other", SC));
		objects.add(object("pdf", PDF));
		// The collection wraps the same list the loop below walks, so every object the filter was
		// built from is asked about exactly once.
		ExportObjectFilter filter = new ExportObjectFilter(new AttributesCollection(objects), StructuredReportFilter.MOST_RECENT,
				true, true, true, UIDS);
		for (Attributes obj : objects)
			out.println("   " + obj.getString(Tag.SOPInstanceUID) + (filter.isFilteredOut(obj) ? ": filtered out" : ": exported"));
		out.println("   all filtered out: " + filter.isAllFilteredOut());
	}

	/**
	 * Six reports with varied classes, manufacturers, dates and verification flags are typed and
	 * turned into metadata, and those with null metadata are left out of sorting. The list is then
	 * reordered three times in place before the latest report is picked.
	 */
	private static void reports(PrintStream out) throws ReportMetaDataFactory.UnsupportedReportTypeException {
		out.println("12. Reports");
		List<Attributes> reports = Arrays.asList(
				report("dose", SR + "67", null, "Dose", "20240201", null),
				report("own", SR + "33", "Agfa HealthCare", "Befund", "20240103", "VERIFIED"),
				report("sr", SR + "22", null, "Radiology Report", "20240110", "UNVERIFIED"),
				report("tomtec", SR + "33", "TomTec", "Echo", null, null),
				report("pdf", PDF, null, null, "20240105", null),
				report("qdoc", SR + "11", "QDOC", "External", null, null));
		List<IBasicReportMetaData> metaData = new ArrayList<>();
		for (Attributes report : reports) {
			ReportType type = ReportType.getReportType(report, true);
			IReportMetaData meta = ReportMetaDataFactory.createReportMetaData(report, true);
			out.println("   " + report.getString(Tag.SOPInstanceUID) + ": " + type + (meta == null ? "" : " -> " + meta));
			if (meta != null)
				metaData.add(meta);
		}
		ReportMetaDataSorter.sortReports(metaData);
		out.println("   sorted:         " + ids(metaData));
		// List.sort is stable, so reports the comparator ranks equal keep the order left by
		// sortReports.
		metaData.sort(ReportMetaDataComparatorFactory.getInstance().createReportComparator());
		out.println("   comparator:     " + ids(metaData));
		ReportMetaDataSorter.sortReportsByDateDescending(metaData);
		out.println("   by date:        " + ids(metaData));
		// findLatestReport runs on the list as last sorted by date descending; printing its UID
		// needs a non-null result.
		out.println("   latest:         " + ReportMetaDataSorter.findLatestReport(metaData).getReportAttributes().getString(Tag.SOPInstanceUID));
	}

	/**
	 * Collects the SOP Instance UIDs in list order, so each printed list shows the current sort
	 * order.
	 */
	private static List<String> ids(List<IBasicReportMetaData> metaData) {
		List<String> ids = new ArrayList<>();
		for (IBasicReportMetaData meta : metaData)
			ids.add(meta.getReportAttributes().getString(Tag.SOPInstanceUID));
		return ids;
	}

	/**
	 * Queries the import worklist and MWL column singletons, looks up attribute codes by name and
	 * maps two MIME types to file extensions.
	 */
	private static void columns(PrintStream out) {
		out.println("13. Search columns, attribute codes, MIME types");
		DicomSearchColumns dicom = DicomSearchColumns.getInstance();
		out.println("   import worklist required columns: " + dicom.getRequiredColumns() + ", " + dicom.getAllColumns().size()
				+ " columns; Study Time searchable: " + dicom.isSearchable(0x00080030));
		MWLSearchColumns mwl = MWLSearchColumns.getInstance();
		MWLAttributeCode modality = mwl.createCode("(0008,0060)");
		StringBuilder path = new StringBuilder();
		// The loop prints even positions as tags and odd positions as bracketed numbers, so a path
		// {t1, 0, t2} shows as t1 [0] t2.
		int[] tags = mwl.getPath(modality.getTag());
		for (int i = 0; i < tags.length; i++)
			path.append(i > 0 ? " " : "").append(i % 2 == 0 ? TagUtils.toString(tags[i]) : "[" + tags[i] + "]");
		out.println("   MWL path of " + modality.getId() + ": " + path + ", "
				+ mwl.getAllColumns().size() + " columns, required " + mwl.isRequired(new MWLAttributeCode(Tag.PatientName)));
		// The first two lookups call getClass on the result and so need find to return an object;
		// the unknown name is printed as returned, which keeps a null result printable.
		out.println("   codes: OBJECT_COUNT=" + BasicAttributeCodeFinder.find("OBJECT_COUNT").getClass().getSimpleName()
				+ ", MUTABLE_DATE=" + BasicAttributeCodeFinder.find("MUTABLE_DATE").getClass().getSimpleName()
				+ ", UNKNOWN=" + BasicAttributeCodeFinder.find("UNKNOWN"));
		out.println("   application/pdf -> " + MimeTypeMapper.getInstance().getExtensionForMimeType("application/pdf")
				+ ", application/vnd.ms-powerpoint -> " + MimeTypeMapper.getInstance().getExtensionForMimeType("application/vnd.ms-powerpoint"));
	}

	/**
	 * Builds a replacer from five patterns, four of which name placeholders used in text, and
	 * fills it first from one image and then from an empty data set.
	 */
	private static void patterns(PrintStream out) {
		out.println("14. AttributesPatternReplacer");
		AttributesPatternReplacer replacer = new AttributesPatternReplacer(Arrays.asList(
				new PersonNameAttributesPattern("name", Tag.PatientName),
				new StringAttributesPattern("desc", Tag.StudyDescription),
				new IntAttributesPattern("series", Tag.SeriesNumber, "000"),
				new ImageNumberAttributesPattern(),
				new DateAttributesPattern("date", Tag.StudyDateAndTime)));
		Attributes image = object("5", CT);
		// The description contains '/', ':' and '?', so the printout shows how the replacer treats
		// those characters.
		image.setString(Tag.StudyDescription, VR.LO, "CT/Thorax: a?b");
		image.setString(Tag.SeriesNumber, VR.IS, "7");
		image.setString(Tag.InstanceNumber, VR.IS, "12");
		image.setString(Tag.NumberOfFrames, VR.IS, "5");
		image.setString(Tag.StudyDate, VR.DA, "20240131");
		// Study Date and Study Time are set separately; the date pattern reads
		// Tag.StudyDateAndTime, which dcm4che resolves from that pair of attributes.
		image.setString(0x00080030, VR.TM, "143005"); // Study Time
		String text = "%name_%desc_%series_%imageno_%date";
		out.println("   " + text + " -> " + replacer.replace(text, image, 3, null));
		// With nothing set, the output shows what each pattern yields when its attribute is
		// missing.
		out.println("   empty data set -> " + replacer.replace(text, new Attributes(), 1, null));
	}

	/**
	 * Parses an HL7 ORM template from a string, lists the text and chooser inputs it declares and
	 * fills the first text input. It then renders the message from a study data set and
	 * properties.
	 */
	private static void hl7(PrintStream out) throws Exception {
		out.println("15. HL7MessageTemplate");
		// The template mixes three placeholder forms: $Name, ${...} with backslash-separated tags
		// and item indexes, and $[...] with a name and optional bracketed parts.
		String text = "MSH|^~\\&|PACS|RAD|||$DateAndTimeOfMessage||ORM^O01|$StudyInstanceUID|P|2.3\n"
				+ "PID|||$PatientID^^^$IssuerOfPatientID||$PatientName||$PatientBirthDate|$PatientSex\n"
				+ "ORC|NW|$AccessionNumber|||||||||$OrderUser\n"
				+ "OBR|1|$AccessionNumber||${0040,0275\\0\\0008,1032\\0\\0008,0104}|$[Priority:R,S(D),A]|||${0008,0020}\n"
				+ "NTE|1||$[Comment(M)]|$Modalities\n";
		HL7MessageTemplate template = HL7MessageTemplate.parseHL7(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		List<ORMTextInput> texts = template.getTextInputFields();
		List<ORMChooserInput> choosers = template.getChooserInputFields();
		for (ORMTextInput input : texts)
			out.println("   text input " + input.getName() + (input.isOptional() ? " (optional)" : " (mandatory)"));
		for (ORMChooserInput input : choosers)
			out.println("   chooser " + input.getName() + " " + Arrays.toString(input.getOptions()) + ", default " + input.getSelectedOption());
		// get(0) needs the template to declare at least one text input; the value set here reaches
		// createHL7Message through the texts list.
		texts.get(0).setValue("please call back");

		Attributes study = object("6", CT);
		study.setString(Tag.PatientBirthDate, VR.DA, "19700102");
		study.setString(Tag.PatientSex, VR.CS, "F");
		study.setString(Tag.StudyDate, VR.DA, "20240131");
		study.setString(Tag.AccessionNumber, VR.SH, "ACC1");
		study.setString(Tag.ModalitiesInStudy, VR.CS, "CT", "MR");
		Attributes code = new Attributes();
		code.setString(0x00080104, VR.LO, "CT Chest"); // Code Meaning
		Attributes request = new Attributes();
		// Nests Code Meaning in a Procedure Code Sequence item inside a Request Attributes
		// Sequence item, the same tag, item 0, tag, item 0, tag nesting that the ${...} path in
		// the OBR line walks.
		request.newSequence(Tag.ProcedureCodeSequence, 1).add(code);
		study.newSequence(Tag.RequestAttributesSequence, 1).add(request);
		Properties properties = new Properties();
		properties.setProperty("USER", "dr.who");
		// The result is split on carriage returns, the HL7 segment separator, to print one segment
		// per line.
		for (String segment : template.createHL7Message(study, properties, texts, choosers).split("\r"))
			out.println("   " + segment);
	}
}
