// Stand-in for CDT's project description manager: keeps each project's description in the
// project's .cproject (plain XML), which getProjectDescription reads back.
package org.eclipse.cdt.internal.core.settings.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescriptionManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CProjectDescriptionManager implements ICProjectDescriptionManager {
	private static final CProjectDescriptionManager instance = new CProjectDescriptionManager();

	public static CProjectDescriptionManager getInstance() {
		return instance;
	}

	public ICProjectDescription createProjectDescription(IProject project, boolean loadIfExists) throws CoreException {
		ICProjectDescription description = loadIfExists ? getProjectDescription(project) : null;
		if (description != null)
			return description;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(document.createElement("cproject"));
			return new CProjectDescription(document);
		} catch (Exception e) {
			throw error("A project description could not be made", e);
		}
	}

	/** Reads the project's .cproject; null when the project has none or it cannot be read. */
	public ICProjectDescription getProjectDescription(IProject project) {
		// Each call parses .cproject from disk anew and keeps no cache, so two calls give separate
		// descriptions and a change is seen by later calls only once setProjectDescription has
		// written it; CDT keeps loaded descriptions in memory.
		File file = project.getLocation().append(".cproject").toFile();
		if (!file.exists())
			return null;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			// The layout text between elements is dropped, so that writing it again indents anew.
			NodeList blanks = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//text()[normalize-space()='']", document, XPathConstants.NODESET);
			for (int i = 0; i < blanks.getLength(); i++) {
				Node blank = blanks.item(i);
				blank.getParentNode().removeChild(blank);
			}
			return new CProjectDescription(document);
		} catch (Exception e) {
			Platform.getLog(getClass()).log(error("Cannot read " + file, e).getStatus());
			return null;
		}
	}

	/** Asks the configurations' external settings providers again, then writes .cproject. */
	public void setProjectDescription(IProject project, ICProjectDescription des) throws CoreException {
		for (ICConfigurationDescription cfg : des.getConfigurations())
			((CConfigurationDescription) cfg).updateExternalSettings(project);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(((CProjectDescription) des).getDocument()), new StreamResult(out));
		} catch (Exception e) {
			throw error("Cannot write the .cproject of " + project.getName(), e);
		}
		IFile file = project.getFile(".cproject");
		if (file.exists())
			file.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, null);
		else
			file.create(new ByteArrayInputStream(out.toByteArray()), true, null);
	}

	/** Sets again the description of every open project that has a configuration naming one of ids. */
	public void updateExternalSettingsProviders(String[] ids, IProgressMonitor monitor) {
		List<String> wanted = Arrays.asList(ids);
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			ICProjectDescription description = project.isOpen() ? getProjectDescription(project) : null;
			if (description == null)
				continue;
			for (ICConfigurationDescription cfg : description.getConfigurations()) {
				if (!Collections.disjoint(wanted, ((CConfigurationDescription) cfg).getExternalSettingsProviderIds())) {
					try {
						setProjectDescription(project, description);
					} catch (CoreException e) {
						Platform.getLog(getClass()).log(e.getStatus());
					}
					break;
				}
			}
		}
	}

	private static CoreException error(String message, Exception e) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.cdt.core", message, e));
	}
}
