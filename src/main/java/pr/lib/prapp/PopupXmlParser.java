/*
 * Parses the popup XML into a RecommendData, with nId starting at -1 and bmpImg at null. Every
 * Item element under the root is visited in document order, and its direct children named
 * marketurl and img set sMarketUrl and sImgSrc; reading an img also sets nId to 1.
 */
package pr.lib.prapp;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PopupXmlParser
{
	public static RecommendData parse(byte[] sXml)
	{		
		RecommendData mData = new RecommendData();
		mData.nId = -1;
		mData.bmpImg = null;
		
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations to block external entities; ignored where unsupported
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch(ParserConfigurationException e)
			{
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream istream = new ByteArrayInputStream(sXml);			
			Document doc = builder.parse(istream);
			
			NodeList items = doc.getDocumentElement().getElementsByTagName("Item");
					
			// Later Items overwrite earlier ones: with two Items whose img texts are a and then b,
			// sImgSrc ends as b.
			for(int i = 0;i < items.getLength();i++)
			{
				Node item = items.item(i);				
				NodeList itemChildList = item.getChildNodes();
				
				for(int j = 0;j < itemChildList.getLength();j++)
				{
					Node text = itemChildList.item(j);
					String localName = text.getNodeName();  
					
					if(localName != null && localName.equals("marketurl"))
					{
						mData.sMarketUrl = text.getTextContent();
					}
					else if(localName != null && localName.equals("img"))
					{
						mData.sImgSrc = text.getTextContent();
						mData.nId = 1;
					}
				}				
			}
		}
		catch(Exception e)
		{
			// Failures are only logged; the caller still gets the object, with nId at -1 unless an
			// img was read before the failure.
			Log.d("ParseXml", "doc not create", e);		
		}
		return mData;
	}
}
