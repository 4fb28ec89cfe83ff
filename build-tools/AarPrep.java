// Build helper run by exec-maven-plugin in the generate-sources phase as a single-file
// Java program (java build-tools/AarPrep.java ...; JDK 11+ runs a source file directly).
//
// Maven puts no AAR on a class path and has no unarchiver for ".aar", so this does, for the
// AARs that maven-dependency-plugin:copy-dependencies copied to target/aar/{main,test}:
//   1. unzips each AAR into target/aar/unpacked/<name>/
//   2. copies the classes of its classes.jar and libs/*.jar into target/classes (main AARs)
//      or target/test-classes (AARs that only the tests bring, e.g. androidx.test:monitor)
//   3. runs aapt (v1) once over the app's res/ plus every AAR's res/ (app first: it wins),
//      linking against framework-res.apk, writing target/resources.ap_ (binary resources,
//      manifest, assets) and R.java for the app package and every library package
//      (--extra-packages) into target/generated-sources/r
//   4. writes target/test-classes/com/android/tools/test_config.properties, which is how
//      Robolectric finds the resource apk and the manifest without the Android Gradle plugin.
//
// Arguments: <basedir> <app package> <aapt executable> <framework-res.apk> [skip-res prefixes] [own packages]
// (the last: comma-separated AAR file-name prefixes, groupId.artifactId-, whose res/ is not given
// to aapt; their R class is still generated; the last: colon-separated packages of the project's own
// code that also get an R class with the app's ids)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  public static void main(String[] args) throws Exception {
    // Made absolute so every path written into the aapt command and into test_config.properties is
    // absolute; args[0] to args[3] are required, and a shorter array throws
    // ArrayIndexOutOfBoundsException.
    Path base = Paths.get(args[0]).toAbsolutePath();
    String appPackage = args[1];
    String aapt = args[2];
    String frameworkRes = args[3];
    List<String> skipRes = new ArrayList<>();
    // Blank entries are dropped, so a trailing comma or an empty argument skips no AAR.
    if (args.length > 4) for (String s : args[4].split(",")) if (!s.trim().isEmpty()) skipRes.add(s.trim());
    Path target = base.resolve("target");
    Path unpackedRoot = target.resolve("aar/unpacked");
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    Path assets = base.resolve("src/main/assets");
    Path genDir = target.resolve("generated-sources/r");
    Path apk = target.resolve("resources.ap_");

    // Both inputs are checked up front, so a missing tool ends with a readable message and exit
    // code 1 instead of an aapt launch error.
    if (!Files.isRegularFile(Paths.get(aapt))) {
      fail("aapt not found at " + aapt + ": run scripts/install-android-tools.sh (apt-get install aapt android-framework-res)");
    }
    if (!Files.isRegularFile(Paths.get(frameworkRes))) {
      fail("framework-res.apk not found at " + frameworkRes + ": apt-get install android-framework-res");
    }

    List<Path> mainAars = list(target.resolve("aar/main"));
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    // An AAR copied to both folders counts as main only, matched by file name, so its classes go
    // to target/classes once and never also to test-classes.
    List<Path> testAars = list(target.resolve("aar/test")).stream()
        .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

    List<Path> resDirs = new ArrayList<>();
    Set<String> extraPackages = new TreeSet<>();
    // TreeSet keeps the packages sorted and free of duplicates, so the --extra-packages value is
    // stable between runs; e.g. own packages b:a plus an AAR package c gives a:b:c.
    if (args.length > 5) for (String s : args[5].split(":")) if (!s.trim().isEmpty()) extraPackages.add(s.trim());
    int classCount = 0;
    for (Path aar : mainAars) {
      Path dir = unpack(aar, unpackedRoot);
      classCount += copyClasses(dir, classes);
      Path res = dir.resolve("res");
      String fileName = aar.getFileName().toString();
      // Plain prefix match on the file name: prefix x.y- skips x.y-1.0.aar, but also any other
      // file name that starts the same way.
      boolean skip = skipRes.stream().anyMatch(fileName::startsWith);
      // Only non-empty res folders are passed, in the sorted order from list, which becomes their
      // priority order after the app's res.
      if (!skip && Files.isDirectory(res) && !list(res).isEmpty()) resDirs.add(res);
      Path rTxt = dir.resolve("R.txt");
      // An R class is requested only for AARs whose R.txt has content; a library that declares the
      // app's own package is left out because aapt already writes that R.
      if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0) {
        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        if (pkg != null && !pkg.equals(appPackage)) extraPackages.add(pkg);
      }
    }
    int testClassCount = 0;
    for (Path aar : testAars) {
      testClassCount += copyClasses(unpack(aar, unpackedRoot), testClasses);
    }

    // aapt package: -S order is priority order (leftmost wins), --auto-add-overlay lets the
    // later directories add resources instead of only overriding.
    Files.createDirectories(genDir);
    // -m makes aapt create package folders under the -J directory; -f overwrites an existing
    // resources.ap_.
    List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", frameworkRes, "-J", genDir.toString(), "-F", apk.toString()));
    // The app's res is added before any AAR res, so its values win over library values with the
    // same name.
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
    // inheritIO sends aapt's output to the Maven log; waitFor blocks until aapt ends, and a
    // non-zero code stops the build and prints the full command line.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) fail("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));

    // Robolectric (4.18.1: org.robolectric.internal.DefaultManifestFactory) reads these keys from
    // /com/android/tools/test_config.properties on the test class path.
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_custom_package", appPackage);
    // Placed in test-classes, so it is on the test class path only; it is rewritten on every run.
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    try (OutputStream out = Files.newOutputStream(cfg)) {
      props.store(out, "written by build-tools/AarPrep.java");
    }
    System.out.printf("[AarPrep] %d main AARs (%d classes -> target/classes), %d test AARs (%d classes -> target/test-classes), %d res dirs, %d R packages + %s%n",
        mainAars.size(), classCount, testAars.size(), testClassCount, resDirs.size(), extraPackages.size(), appPackage);
  }

  /**
   * Ends the JVM with status 1, which exec-maven-plugin reports as a failed build; callers rely on
   * this method never returning.
   */
  static void fail(String msg) {
    System.err.println("[AarPrep] ERROR: " + msg);
    System.exit(1);
  }

  /**
   * A missing folder gives an empty list rather than an error; entries are sorted by path so the
   * processing order does not depend on the file system.
   */
  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return Collections.emptyList();
    try (Stream<Path> s = Files.list(dir)) {
      return s.sorted().collect(Collectors.toList());
    }
  }

  /** Unzips x.aar into root/x/ unless that was already done for this (same or older) file. */
  static Path unpack(Path aar, Path root) throws IOException {
    // Only a trailing .aar is removed; e.g. a.b-1.0.aar unpacks to root/a.b-1.0/.
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = root.resolve(name);
    Path marker = dir.resolve(".unpacked");
    // The marker is created only after the whole archive is extracted, so an interrupted unpack
    // has no marker and is redone; a marker at least as new as the AAR means the folder is
    // current.
    if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
      return dir;
    }
    // The old folder is removed first so that entries dropped from a newer AAR do not linger.
    deleteTree(dir);
    Files.createDirectories(dir);
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      extract(zin, dir, false);
    }
    Files.createFile(marker);
    return dir;
  }

  /** Copies the entries of dir/classes.jar and dir/libs/*.jar into out; returns the class count. */
  static int copyClasses(Path dir, Path out) throws IOException {
    List<Path> jars = new ArrayList<>();
    // classes.jar comes first, then the libs jars in sorted order; a later jar overwrites a
    // same-named entry from an earlier one.
    if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    for (Path j : list(dir.resolve("libs"))) if (j.toString().endsWith(".jar")) jars.add(j);
    int n = 0;
    for (Path jar : jars) {
      try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        n += extract(zin, out, true);
      }
    }
    return n;
  }

  static int extract(ZipInputStream zin, Path out, boolean classesOnly) throws IOException {
    int n = 0;
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String name = e.getName();
      if (e.isDirectory()) continue;
      // from a classes jar keep classes, java resources and service files, not its manifest/signatures
      if (classesOnly && name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) continue;
      // normalize resolves .. segments, so an entry whose path would end up outside out aborts the
      // run with an IOException instead of being written.
      Path f = out.resolve(name).normalize();
      if (!f.startsWith(out)) throw new IOException("bad zip entry " + name);
      Files.createDirectories(f.getParent());
      // Copies only the current entry, because the zip stream stops at the entry boundary;
      // REPLACE_EXISTING lets repeated builds and overlapping jars overwrite earlier files.
      Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
      // Only .class entries are counted; resources and service files are copied but not counted.
      if (name.endsWith(".class")) n++;
    }
    return n;
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.isRegularFile(manifest)) return null;
    // Regex scan of the raw text rather than an XML parse: the first package="..." found wins, and
    // no match gives null, which the caller treats as no R class.
    Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
    return m.find() ? m.group(1) : null;
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse path order lists children before their parents, so each folder is already empty
      // when it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
