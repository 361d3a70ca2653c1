// Rewrites in place each AAR under the given folders that still uses android.support.* (SmartRefreshLayout) to
// AndroidX, as AGP's enableJetifier does; run by maven-antrun-plugin with jetifier-processor on its class path.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> mappings = new HashSet<>();
        try (Stream<Path> s = Files.walk(Path.of(args[0]))) {
            s.filter(p -> p.toString().endsWith(".aar") && !androidX(p)).forEach(p -> mappings.add(new FileMapping(p.toFile(), new File(p + ".jetified"))));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
            .transform2(mappings, false, true);
        for (FileMapping m : mappings) {
            if (m.getTo().exists()) {
                Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("jetified " + m.getFrom().getName());
            }
        }
    }

    // AndroidX itself is never rewritten (core keeps some android.support names on purpose)
    private static boolean androidX(Path aar) {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes());
            return manifest.matches("(?s).*package=\"androidx\\..*");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
