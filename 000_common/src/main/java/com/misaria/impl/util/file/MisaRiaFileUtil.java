/*
 * Works out folder and file locations under a home folder, and reads, writes and deletes files
 * there. Every location is derived from getMainServerHomeDirectory, which reads the system
 * property on each call, so a later change to misaria.home moves every path computed afterwards.
 * YAML is read and written with SnakeYAML in UTF-8. I/O and YAML errors are wrapped in
 * MisaRiaFileUtilException, while the microservice name check throws IllegalArgumentException.
 */
package com.misaria.impl.util.file;

import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.impl.util.file.exception.MisaRiaFileUtilException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Locations inside the main server's home folder, given by the system property misaria.home
 * (default: the working directory the process started in):
 * configuration/main_configuration.yml, temp/ and microservices/&lt;name&gt;/.
 */
public final class MisaRiaFileUtil {

    /**
     * System property naming the home folder; a relative value is resolved against the start
     * directory.
     */
    private static final String HOME_PROPERTY = "misaria.home";

    /**
     * Captured once at class load, so later changes to user.dir move neither the default home nor
     * the base used for relative values.
     */
    private static final String INITIAL_WORKING_DIRECTORY = System.getProperty("user.dir");

    private MisaRiaFileUtil() {
    }

    public static File getMainServerHomeDirectory() {
        String home = System.getProperty(HOME_PROPERTY, INITIAL_WORKING_DIRECTORY);
        // An absolute home is used as it is, and a relative one is joined to the start directory;
        // normalize then removes "." and ".." segments. For example, start directory /srv/app and
        // misaria.home=../home give /srv/home.
        return Paths.get(INITIAL_WORKING_DIRECTORY).resolve(home).normalize().toFile();
    }

    public static File getMainServerConfigurationFile() {
        return new File(new File(getMainServerHomeDirectory(), "configuration"), "main_configuration.yml");
    }

    public static File getMainServerTempDirectory() {
        return new File(getMainServerHomeDirectory(), "temp");
    }

    public static File getMicroservicesDirectory() {
        return new File(getMainServerHomeDirectory(), "microservices");
    }

    /**
     * Throws IllegalArgumentException for a name that is not a plain folder name.
     */
    public static File getMicroserviceDirectoryBeforeStartApplicationContainer(String microserviceName) {
        // Empty, dot names and names with either separator are rejected before they are joined to
        // the microservices folder path.
        if (microserviceName == null || microserviceName.isEmpty() || microserviceName.equals(".")
                || microserviceName.equals("..") || microserviceName.contains("/") || microserviceName.contains("\\")) {
            throw new IllegalArgumentException("invalid microservice name:" + microserviceName);
        }
        return new File(getMicroservicesDirectory(), microserviceName);
    }

    public static File getMicroserviceConfigurationFile(String microserviceName,
            MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType) {
        // The name check runs first, and the file name inside the folder comes from the type.
        return new File(getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName),
                misaRiaCommonMicroserviceType.getConfigurationFileName());
    }

    /**
     * Deletes the temp folder with everything in it; a missing folder is not an error.
     */
    public static void deleteMainServerTempDirectory() throws MisaRiaFileUtilException {
        Path tempDirectory = getMainServerTempDirectory().toPath();
        try {
            deleteDirectory(tempDirectory);
        } catch (IOException ex) {
            throw new MisaRiaFileUtilException("can not delete main server temp directory:" + tempDirectory, ex);
        }
    }

    /**
     * Deletes the folder with everything in it; a missing folder is not an error.
     */
    public static void deleteDirectory(Path directory) throws IOException {
        // A missing folder returns early, since Files.walk would throw on a path that does not
        // exist.
        if (!Files.exists(directory)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(directory)) {
            // Reverse order puts each child path before its parent, so every folder is already
            // empty when it is deleted: temp/a/b.txt, then temp/a, then temp. If one delete fails,
            // the IOException ends the loop and entries already removed stay removed.
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }

    public static void deleteMainServerConfigurationFile() throws MisaRiaFileUtilException {
        File configurationFile = getMainServerConfigurationFile();
        try {
            // deleteIfExists makes a missing file a no-op instead of an error.
            Files.deleteIfExists(configurationFile.toPath());
        } catch (IOException ex) {
            throw new MisaRiaFileUtilException("can not delete main server configuration file:" + configurationFile, ex);
        }
    }

    public static void saveMainServerConfigurationMapAsFile(Map configurationMap) throws MisaRiaFileUtilException {
        saveMapAsYamlFile(configurationMap, getMainServerConfigurationFile());
    }

    /**
     * Writes the map as a block style YAML document, replacing the file and creating missing
     * parent folders.
     */
    public static void saveMapAsYamlFile(Map map, File file) throws MisaRiaFileUtilException {
        // A null map is rejected here with a clear message, rather than being handed to the YAML
        // dumper.
        if (map == null) {
            throw new MisaRiaFileUtilException("can not save null map as file:" + file);
        }
        DumperOptions dumperOptions = new DumperOptions();
        // Block style writes nested maps and lists as indented lines, not in inline {..} form.
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            // getAbsoluteFile gives a bare relative file name a parent, namely the working
            // directory, so the createDirectories step still works.
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            // The writer is opened with default options, so an existing file is truncated and a
            // missing one created.
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                new Yaml(dumperOptions).dump(map, writer);
            }
        } catch (IOException | RuntimeException ex) {
            throw new MisaRiaFileUtilException("can not save map as file:" + file, ex);
        }
    }

    /**
     * Reads a YAML file whose top level is a mapping. An empty file gives an empty map.
     */
    public static Map<String, Object> loadYamlFileAsMap(File file) throws MisaRiaFileUtilException {
        Object document;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // SnakeYAML's load returns null for an empty document, which is handled below.
            document = new Yaml().load(reader);
        } catch (IOException | RuntimeException ex) {
            throw new MisaRiaFileUtilException("can not read YAML file:" + file, ex);
        }
        if (document == null) {
            return new LinkedHashMap<>();
        }
        // A document whose top level is a list or a single scalar is rejected.
        if (!(document instanceof Map)) {
            throw new MisaRiaFileUtilException("YAML file:" + file + " does not hold a mapping");
        }
        return (Map<String, Object>) document;
    }
}
