#!/bin/sh
# Starts the Eclipse 4.26 IDE workbench with this plug-in and the stand-in bundles of stubs/.
# The SDK stand-in tree stubs/sdk is laid under target/run/sdk (files already there are kept),
# the install area is target/run/sdk/eclipse, the workspace target/run/workspace.
# Serial ports for the console view: JAVAX_COMM_COM<n>=/dev/... in the environment.
set -e
cd "$(dirname "$0")"
TOP=$(pwd)
[ -f plugin/target/com.peldara.miineport_p-1.0.0.jar ] || mvn -q -B install -DskipTests
RUN=$TOP/target/run
mkdir -p "$RUN/configuration" "$RUN/sdk"
cp -rn stubs/sdk/. "$RUN/sdk/"
mkdir -p "$RUN/sdk/eclipse"
BUNDLES=""
for j in /usr/lib/eclipse/plugins/*.jar \
	/usr/share/java/atinject-jsr330-api.jar /usr/share/java/geronimo-annotation-1.3-spec.jar \
	/usr/share/java/icu4j.jar /usr/share/java/jna.jar /usr/share/java/jna-platform.jar /usr/share/java/xz.jar \
	/usr/share/java/xml-apis-ext.jar /usr/share/java/commons-jxpath.jar /usr/share/java/xmlgraphics-commons.jar \
	/usr/share/java/batik-*-1.16.jar plugin/target/host/*.jar \
	stubs/*/target/*-1.0.0.jar plugin/target/com.peldara.miineport_p-1.0.0.jar; do
	case "$j" in
	*/org.eclipse.osgi_*) continue ;;
	*/org.eclipse.equinox.common_*|*/org.apache.felix.scr-*) s="@2:start" ;;
	*/org.eclipse.core.runtime_*) s="@start" ;;
	*) s="" ;;
	esac
	case "$j" in /*) ;; *) j="$TOP/$j" ;; esac
	BUNDLES="$BUNDLES${BUNDLES:+,}reference:file:$(readlink -f "$j")$s"
done
cat > "$RUN/configuration/config.ini" <<INI
osgi.bundles=$BUNDLES
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
INI
rm -rf "$RUN/configuration/org.eclipse.osgi"
exec java -Dosgi.install.area="$RUN/sdk/eclipse" -jar /usr/share/java/eclipse-osgi.jar \
	-configuration "$RUN/configuration" -data "$RUN/workspace" -consoleLog "$@"
