import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step, run by exec-maven-plugin in generate-sources as
 * `java -cp target/jetifier/* src/build/AndroidPrep.java <basedir> <target> <exclude list | none>`
 * (JDK single-file source launcher: needs the JDK, jetifier's jars and Debian's aapt).
 *
 * 0. The compile set: src/main/java and stubs/java are copied to target/generated-sources/app, less the files
 *    named in the exclude list (src/build/exclude.txt; `none` with -Pall).
 * 1. Every AAR that maven-dependency-plugin copied to target/aar/<scope>/ is unzipped next to itself; its
 *    classes.jar (and libs/*.jar) is extracted into target/classes (test-scope AARs: target/test-classes),
 *    which is on the javac, kotlinc and surefire class paths. An AAR whose classes still name the old support
 *    library (android.support.*) is first rewritten to AndroidX by jetifier.
 * 2. The AARs' res/ folders are rewritten where aapt2-only syntax trips aapt v1, then aapt v1 compiles the
 *    app's res plus all library res against the API-29 framework-res.apk into target/resources.ap_ and the
 *    app's R.java (final ids) + R.txt. Each library that has resources gets an R.java holding just the symbols
 *    of its own R.txt, with the app's final values (what `--extra-packages` does, minus copying every symbol
 *    into every package: 31 full copies were 68 MB of source and ~10 s of javac).
 * 3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the manifest
 *    and resource APK are (binary resources mode).
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        // Both paths are made absolute, so the aapt arguments and the Robolectric properties
        // written below do not depend on the working directory.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        String frameworkRes = System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets"), rJava = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");

        Set<String> excluded = readExcludeList(args.length > 2 ? args[2] : "none");
        selectSources(base, target.resolve("generated-sources/app"), excluded, List.of("src/main/java", "stubs/java"));
        selectSources(base, target.resolve("generated-test-sources/app"), excluded, List.of("src/test/java"));

        List<String> resDirs = new ArrayList<>();
        Map<String, List<Path>> libraries = new TreeMap<>();                   // package -> R.txt file(s)
        List<Path> aars;
        // Depth 2 reaches only target/aar/<scope>/x.aar. Sorting gives aapt the library res dirs
        // in the same order on every build.
        try (Stream<Path> s = Files.walk(target.resolve("aar"), 2)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String scope = aar.getParent().getFileName().toString();          // compile, runtime, test, ...
            Path dir = aar.resolveSibling(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
            Path stamp = dir.resolve(".unpacked");
            // An earlier unpack is reused only when its stamp is newer than the AAR and the
            // classes output still holds its .aars marker. If the classes directory was cleaned,
            // the classes are extracted again.
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) > 0
                    && Files.exists(target.resolve(scope.equals("test") ? "test-classes" : "classes").resolve(".aars"))) {
                addLibrary(dir, scope, resDirs, libraries);                      // unpacked by an earlier build
                continue;
            }
            // Cleared first, so files dropped from a newer AAR do not linger.
            deleteTree(dir);
            unzip(aar, dir);
            if (namesSupportLibrary(dir)) {
                // The rewritten copy replaces the unpack, so the classes and res below come from
                // the jetified AAR.
                Path jetified = target.resolve("jetified").resolve(aar.getFileName());
                Files.createDirectories(jetified.getParent());
                jetify(aar, jetified);
                deleteTree(dir);
                unzip(jetified, dir);
            }
            Path classesOut = target.resolve(scope.equals("test") ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
            // classes.jar may be missing. All jars land in one tree, and an entry from a later jar
            // replaces the same entry from an earlier one.
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classesOut);
            // Test AARs are skipped here because their res never reaches aapt.
            if (!scope.equals("test") && Files.isDirectory(dir.resolve("res"))) sanitize(dir.resolve("res"));
            addLibrary(dir, scope, resDirs, libraries);
            // The stamp is written last, so an unpack that fails midway is redone on the next
            // build.
            Files.createFile(stamp);
        }

        // The markers are written only after every AAR is extracted, and the reuse check above
        // requires them.
        for (String out : List.of("classes", "test-classes")) {                // the AAR classes above are in place
            Files.createDirectories(target.resolve(out));
            if (!Files.exists(target.resolve(out).resolve(".aars"))) Files.createFile(target.resolve(out).resolve(".aars"));
        }
        // Cleared, so R classes of libraries no longer present are not compiled.
        deleteTree(rJava);
        Files.createDirectories(rJava);
        // -m puts R.java under package directories in -J, and --output-text-symbols writes the
        // R.txt that writeLibraryRs reads. --auto-add-overlay lets the later -S dirs add resources
        // as well as override them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", rJava.toString(), "-F", apk.toString(),
                "--output-text-symbols", target.toString(),
                "-S", res.toString()));                                         // first -S wins: app res overrides libraries
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        System.out.println("[android] " + aars.size() + " AARs, " + resDirs.size() + " res dirs, R for "
                + (libraries.size() + 1) + " packages");
        if (Boolean.getBoolean("verbose")) System.out.println(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // This must follow aapt, because it reads the R.txt aapt just wrote.
        writeLibraryRs(target.resolve("R.txt"), libraries, rJava);

        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.write(cfg, List.of(
                "android_merged_manifest=" + manifest,
                "android_resource_apk=" + apk,
                "android_custom_package=" + packageOf(manifest)), StandardCharsets.UTF_8);
    }

    /** Hands an unpacked AAR's res/ to aapt and its R.txt to the library R classes (test AARs: classes only). */
    static void addLibrary(Path dir, String scope, List<String> resDirs, Map<String, List<Path>> libraries) throws IOException {
        // Test AARs contribute classes only: no res dir and no R class.
        if (scope.equals("test")) return;
        if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
        Path rTxt = dir.resolve("R.txt");
        // AARs that share a package add their R.txt files to one list and get a single R class. An
        // empty R.txt is skipped, and a manifest without a package stops the build.
        if (Files.exists(rTxt) && Files.size(rTxt) > 0) libraries.computeIfAbsent(packageOf(dir.resolve("AndroidManifest.xml")), k -> new ArrayList<>()).add(rTxt);
    }

    static Set<String> readExcludeList(String excludeList) throws IOException {
        Set<String> excluded = new HashSet<>();
        // `none` means no exclusions. Otherwise each line is trimmed, and blank lines and # lines
        // are ignored. An entry must equal the basedir-relative path as this platform prints it,
        // e.g. src/main/java/a/B.java.
        if (!excludeList.equals("none")) for (String line : Files.readAllLines(Paths.get(excludeList))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        return excluded;
    }

    /** Copies the compile set: every .java/.kt of the roots not named in the exclude list. */
    static void selectSources(Path base, Path out, Set<String> excluded, List<String> roots) throws IOException {
        // Cleared on each run, so a file newly added to the exclude list leaves the compile set.
        deleteTree(out);
        int copied = 0, left = 0;
        for (String root : roots) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
            }
            for (Path f : files) {
                if (excluded.contains(base.relativize(f).toString())) { left++; continue; }
                // Paths are relative to their root, so all roots merge into one tree. The same
                // relative path in two roots makes Files.copy throw.
                Path dest = out.resolve(dir.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest);
                copied++;
            }
        }
        System.out.println("[android] " + roots + ": " + copied + " source files compiled, " + left + " excluded");
    }

    /** True when the unpacked AAR's classes still name android.support.* (pre-AndroidX); AndroidX itself is left alone. */
    static boolean namesSupportLibrary(Path dir) throws IOException {
        Path jar = dir.resolve("classes.jar");
        if (!Files.exists(jar)) return false;
        boolean names = false;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Any AndroidX or com/google/android entry ends the scan with false, even after a
                // class that named the support library.
                if (e.getName().startsWith("androidx/") || e.getName().startsWith("com/google/android/")) return false;
                // Only .class entries are read, and only until the first match. ISO-8859-1 maps
                // each byte to one char, so the constant-pool bytes of android/support/ match as
                // text.
                if (e.getName().endsWith(".class") && !names)
                    names = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/");
            }
        }
        return names;
    }

    /** jetifier-processor: rewrites android.support.* to AndroidX in classes, layouts and manifest of one AAR. */
    static void jetify(Path from, Path to) {
        com.android.tools.build.jetifier.core.config.Config config =
                com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE.loadDefaultConfig();
        com.android.tools.build.jetifier.processor.Processor processor = com.android.tools.build.jetifier.processor.Processor
                .Companion.createProcessor3(config, false, false, true, false, false, null);
        processor.transform2(Set.of(new com.android.tools.build.jetifier.processor.FileMapping(from.toFile(), to.toFile())), true, false);
        System.out.println("[android] jetified " + from.getFileName());
    }

    /** R.java per library package: the symbols of the library's R.txt, values from the app's final R.txt. */
    static void writeLibraryRs(Path appRTxt, Map<String, List<Path>> libraries, Path rJava) throws IOException {
        Map<String, String[]> app = new HashMap<>();                            // "type name" -> R.txt fields
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);                                     // int[] styleable X { ... } | int id x 0x7f..
            // The split limit of 4 keeps the value whole: "int[] styleable X { 0x1, 0x2 }" gives
            // f[3] = "{ 0x1, 0x2 }", which is already a Java array initializer.
            app.put(f[1] + " " + f[2], f);
        }
        for (Map.Entry<String, List<Path>> lib : libraries.entrySet()) {
            Map<String, Set<String>> types = new TreeMap<>();                   // type -> field declarations
            for (Path rTxt : lib.getValue()) for (String line : Files.readAllLines(rTxt)) {
                // Symbols match on type and name only. The declaration and the value always come
                // from the app's line, never from the library's.
                String[] own = line.split(" ", 4), f = app.get(own[1] + " " + own[2]);
                if (f == null) continue;   // stale transitive symbol (e.g. material 1.4's R.txt lists attrs that
                                           // constraintlayout 2.2 dropped); --extra-packages would omit it too
                types.computeIfAbsent(f[1], t -> new LinkedHashSet<>())
                        .add("    public static final " + f[0] + " " + f[2] + " = " + f[3] + ";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                    .append(String.join("", fields)).append("  }\n"));
            Path out = rJava.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, java.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** aapt2-era library resources that aapt v1 rejects. */
    static void sanitize(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Matches an opening <attr> tag whose name is android:…, self-closing or not.
        Pattern androidAttr = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*>");
        for (Path f : xmls) {
            String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // <id name="x"/>  ->  <item type="id" name="x"/>            ("Found tag id where item is expected")
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
                // <attr name="android:foo" format=".."/> in a styleable     ("Attribute android:foo has already been defined")
                Matcher m = androidAttr.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                s = m.appendTail(sb).toString();
            } else {
                // forward references to ids declared later (aapt2 allows them): "@id/x" -> "@+id/x"
                s = s.replace("\"@id/", "\"@+id/");
            }
            // Files without a change are not rewritten.
            if (!s.equals(o)) Files.write(f, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package= preceded by whitespace, wherever it appears in the file.
        Matcher m = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries that normalise to a path outside dest are skipped. Jar manifests are
                // skipped so the many jars extracted into one tree do not overwrite each other's.
                if (!out.startsWith(dest) || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
