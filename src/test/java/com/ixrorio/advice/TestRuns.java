/*
 * Shared test helpers: where a test run's folder lies under a work path, writing its sample file
 * and reading back an alert file, plus a two-server sample set with the records it must produce in
 * time order. The sample columns follow the groups' graph order, e.g. 85 in sequence 2's second
 * column is srv2's Idle CPU above 80, giving the first record at 00:00:20. A drop in a server's
 * Elapsed time, such as srv2 going from 40 to 5 at sequence 5, gives Process Died at 00:00:50.
 */
package com.ixrorio.advice;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Test run folders under a work path: the stand-in's sample file in, the alert file out.
 */
public class TestRuns {

	/**
	 * Two servers, each crossing every rule once and staying under it elsewhere, with one URL
	 * response time spike at sequence 5.
	 */
	public static final String[] TWO_SERVERS = {
		"Interval|10000",
		"TargetCompletionTime|00:01:40",
		"Group|1|Idle CPU (Pct)-srv1|Idle CPU (Pct)-srv2|IOWait CPU (Pct)-srv1|IOWait CPU (Pct)-srv2"
				+ "|Memory Swapped In From Disk/Sec (KB)-srv1|Memory Swapped In From Disk/Sec (KB)-srv2"
				+ "|Memory Swapped To Disk/Sec (KB)-srv1|Memory Swapped To Disk/Sec (KB)-srv2"
				+ "|Elapsed time(Sec)-srv1|Elapsed time(Sec)-srv2",
		"Group|2|Processes Waiting For Run Time-srv1|Average time per GC (Sec)-srv1|Average Response Time (Secs)",
		"1|20|30|5|5|0|0|0|0|10|10|1|0.1|1.0",
		"2|25|85|5|5|0|0|0|0|20|20|1|0.1|1.0",
		"3|90|30|5|5|0|0|0|0|30|30|1|0.1|1.1",
		"4|20|30|40|5|0|0|0|0|40|40|1|0.1|1.0",
		"5|20|30|5|45|0|0|0|0|50|5|2|0.1|2.0",
		"6|20|30|5|5|200|0|0|0|60|15|3|0.2|1.0",
		"7|20|30|5|5|0|300|0|0|5|25|1|0.1|1.0",
		"8|20|30|5|5|0|0|150|0|15|35|1|0.1|1.0",
		"9|20|30|5|5|0|0|0|120|25|45|1|0.1|1.0",
		"10|20|30|5|5|0|0|0|0|35|55|1|0.1|1.0",
	};

	/**
	 * The records of TWO_SERVERS, in the order they are written.
	 */
	public static final List<String> TWO_SERVERS_ALERTS = Arrays.asList(
		"Idle CPU (Pct)|CPU remain Idle|00:00:20|00:00:20|srv2|NA",
		"Idle CPU (Pct)|CPU remain Idle|00:00:30|00:00:30|srv1|NA",
		"IOWait CPU (Pct)|IO Wait For CPU|00:00:40|00:00:40|srv1|NA",
		"IOWait CPU (Pct)|IO Wait For CPU|00:00:50|00:00:50|srv2|NA",
		"Elapsed time(Sec)|Process Died|00:00:50|00:00:50|srv2|NA",
		"Average Response Time (Secs)|URL Response time spike|00:00:50|00:01:50|NA|NA",
		"Memory Swapped In From Disk/Sec (KB)|Memory Swapped In From Disk|00:01:00|00:01:00|srv1|NA",
		"Memory Swapped In From Disk/Sec (KB)|Memory Swapped In From Disk|00:01:10|00:01:10|srv2|NA",
		"Elapsed time(Sec)|Process Died|00:01:10|00:01:10|srv1|NA",
		"Memory Swapped To Disk/Sec (KB)|Memory Swapped To Disk|00:01:20|00:01:20|srv1|NA",
		"Memory Swapped To Disk/Sec (KB)|Memory Swapped To Disk|00:01:30|00:01:30|srv2|NA");

	/**
	 * For run 7 this is <work>/webapps/logs/TR7, the folder where the sample file is read from and
	 * the alert files are written.
	 */
	public static File folder(File workPath, int testRun) {
		return new File(workPath, "webapps/logs/TR" + testRun);
	}

	public static void writeSamples(File workPath, int testRun, String... lines) throws IOException {
		// Files.write does not create missing parent folders, so they are created first.
		folder(workPath, testRun).mkdirs();
		// With the default options an existing sample file is overwritten, and every line,
		// including the last one, ends with a line separator.
		Files.write(new File(folder(workPath, testRun), "rtgSamples.txt").toPath(), Arrays.asList(lines),
				StandardCharsets.UTF_8);
	}

	/**
	 * The lines of an alert file, none when it was never written.
	 */
	public static List<String> alerts(File workPath, int testRun, String fileName) throws IOException {
		File file = new File(folder(workPath, testRun), fileName);
		// A missing file counts as having no records, which the tests rely on for runs that write
		// nothing.
		if (!file.exists()) {
			return Collections.emptyList();
		}
		// readAllLines strips the line endings, so each element is one whole record.
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}
}
