import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Font scaling, and the File menu's Export Applet and Submit Project.
 */
final class AppUtil {
   private AppUtil() {
   }

   /**
    * Scales a font's size by the screen resolution over 72 dpi.
    */
   public static Font scaleFont(Font f) {
      return f.deriveFont(f.getSize2D() * Toolkit.getDefaultToolkit().getScreenResolution() / 72f);
   }

   /**
    * Writes the program as a runnable jar: the jar it runs from, or else the classes it was loaded
    * from with its class as Main-Class. A null file does nothing.
    */
   public static void export(AppBase app, File file) throws IOException, URISyntaxException {
      if (file == null) {
         return;
      }
      Path classes = Path.of(app.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
      if (Files.isRegularFile(classes)) {
         Files.copy(classes, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
         return;
      }
      Manifest manifest = new Manifest();
      manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, app.getClass().getName());
      try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
         pack(out, classes, "");
      }
   }

   /**
    * Packs the src folder of the working directory into a zip. A null file does nothing.
    */
   public static void submit(AppBase app, File file) throws IOException {
      if (file == null) {
         return;
      }
      File src = new File(System.getProperty("user.dir"), "src");
      if (!src.isDirectory()) {
         throw new ConsoleException("There is no project folder " + src + " to submit.");
      }
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
         pack(out, src.toPath(), "src/");
      }
   }

   private static void pack(ZipOutputStream out, Path root, String prefix) throws IOException {
      try (Stream<Path> paths = Files.walk(root)) {
         for (Iterator<Path> i = paths.filter(Files::isRegularFile).iterator(); i.hasNext();) {
            Path path = i.next();
            out.putNextEntry(new ZipEntry(prefix + root.relativize(path).toString().replace(File.separatorChar, '/')));
            Files.copy(path, out);
            out.closeEntry();
         }
      }
   }
}
