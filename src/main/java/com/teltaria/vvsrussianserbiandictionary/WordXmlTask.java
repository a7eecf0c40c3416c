/*
 * Imports dictionary words from an XML file into the activity's database, or exports changed words
 * to that file and offers to send it, on a background thread. The constructor fixes the mode and
 * file and builds a progress dialog. onPreExecute shows the dialog, doInBackground runs runSync,
 * and onPostExecute dismisses it. runSync opens the database if needed, then either parses the
 * file and saves each word or calls exportWords. The count field carries the number of words
 * handled from the background step to onPostExecute, where it drives the result toast and the
 * follow-up action.
 */
package com.teltaria.vvsrussianserbiandictionary;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * Asynchronous class for getting a list of words from file or export a list of
 * changes in a word list
 * 
 */
public final class WordXmlTask extends AsyncTask<Object, Object, Object>
{
    
    /**
     * Number of words saved or serialized in this run. It is reset at the start of each mode,
     * zeroed on an export error, and read by onPostExecute to decide whether to reload or share.
     */
    private int                count    = 0;
    /**
     * Link to activity (for loading data etc)
     */
    private MainActivity       activity;
    /**
     * Progress bar dialog for loading
     */
    private ProgressDialog     progressDialog;
    /**
     * Operation mode: 1 imports words from the file, 0 exports changes to it
     */
    private int                mode;
    /**
     * File with words
     */
    File file;

    /**
     * Constructor
     * 
     * @param activity
     *            Activity
     * @param mode
     *            Mode: 1 for import, 0 for export
     * @param fileName
     *            Filename to import from or export to
     */
    public WordXmlTask( final MainActivity activity, final int mode,
            final String fileName )
    {
        this.activity = activity;
        this.mode = mode;
        // A null name falls back to a fixed file name in the public Downloads directory, so both
        // modes share the same default location.
        if ( fileName != null )
        {
            file = new File( fileName );
        }
        else
            file = new File( Environment
                    .getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS ),
                    "vvs_rus_serb.xml" );
        // The dialog is shown in onPreExecute and dismissed in onPostExecute.
        progressDialog = new ProgressDialog( activity );
        progressDialog.setMessage( activity.getString( R.string.loading ) );
    }

    /**
     * Runs on the worker thread and returns null because the result is unused. Nothing happens
     * when the database cannot be opened or when mode is neither 0 nor 1, and count then stays 0.
     */
    private Void runSync()
    {
        // The database is created and opened lazily, so the task works even if the activity has
        // not opened it yet.
        if ( activity.database == null )
            activity.database = new DictionaryDatabase( activity );
        if ( activity.database != null )
        {
            if ( activity.database.opened == false )
                activity.database.openDatabase( false );
            // This is rechecked because openDatabase may leave opened false, in which case neither
            // import nor export runs.
            if ( activity.database.opened )
            {
                if ( mode == 1 )
                {
                    count = 0;
                    Document doc = null;
                    try
                    {
                        InputStream is = new FileInputStream( file );
                        doc = parseXml( is );
                        is.close();
                    }
                    catch ( FileNotFoundException e )
                    {
                        System.out.println( "FileNotFoundException: "
                                + e.getMessage() );
                    }
                    catch ( IOException e )
                    {
                        System.out
                                .println( "IOException: " + e.getMessage() );
                    }
                    // A missing file or a parse failure leaves doc null, so the import is skipped
                    // and the toast reports 0 words.
                    if ( doc != null )
                    {
                        Node rootElement = doc.getDocumentElement();
                        NodeList nodes = rootElement.getChildNodes();
                        // One WordEntry is reused for every entry. Its fields are reset per entry,
                        // so a w element lacking p or t saves empty strings rather than the
                        // previous word's values.
                        WordEntry word = new WordEntry();
                        // Only direct children of the root named w, in any case, are handled;
                        // whitespace text nodes and other elements are skipped. Example: a root
                        // with three w children and a comment node saves three words, and count
                        // becomes 3.
                        for ( int i = 0; i < nodes.getLength(); i++ )
                        {
                            Node wordNode = nodes.item( i );
                            if ( wordNode.getNodeName()
                                    .equalsIgnoreCase( "w" ) == true )
                            {
                                word.word = "";
                                word.pronunciation = "";
                                word.translation = "";
                                NodeList fields = wordNode.getChildNodes();
                                // Fields are matched by the names f, p and t in any case. If one
                                // repeats, the last occurrence wins, and other children are
                                // ignored.
                                for ( int j = 0; j < fields.getLength(); j++ )
                                {
                                    Node field = fields.item( j );
                                    if ( field.getNodeName().equalsIgnoreCase(
                                            "f" ) == true )
                                    {
                                        word.word = field.getTextContent();
                                    }
                                    if ( field.getNodeName().equalsIgnoreCase(
                                            "p" ) == true )
                                    {
                                        word.pronunciation = field
                                                .getTextContent();
                                    }
                                    if ( field.getNodeName().equalsIgnoreCase(
                                            "t" ) == true )
                                    {
                                        word.translation = field
                                                .getTextContent();
                                    }
                                }
                                // Every w element is saved and counted, even when all its fields
                                // are empty.
                                activity.database.saveWord( word );
                                count++;
                            }
                        }
                    }
                }
                else
                    if ( mode == 0 )
                    {// Export xml
                        exportWords();
                    }

            }
        }
        return null;
    }

    /**
     * Builds a DOM without namespace handling or validation. Any exception, including malformed
     * XML, is printed and becomes null, so the caller treats it like a missing file.
     */
    private static Document parseXml( InputStream is )
    {
        Document doc = null;
        DocumentBuilderFactory dbf;
        try
        {
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware( false );
            dbf.setValidating( false );
            doc = dbf.newDocumentBuilder().parse( is );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return null;
        }
        return doc;
    }

    /**
     * Reads columns 0, 1 and 2 of getChangedWords as word, pronunciation and translation, and
     * writes them as f, p and t elements inside w elements under a words root.
     */
    private void exportWords()
    {
        count = 0;
        Cursor c = activity.database.getChangedWords();
        if ( c != null )
        {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            // The whole document is built in memory first, so the file is touched only after
            // serialization succeeded with at least one word.
            StringWriter writer = new StringWriter();
            try
            {
                xmlSerializer.setOutput( writer );
                xmlSerializer.startDocument( "UTF-8", true );
                xmlSerializer.startTag( "", "words" );
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop is
                // skipped and count stays 0.
                c.moveToFirst();
                while ( c.isAfterLast() == false )
                {
                    xmlSerializer.startTag( "", "w" );
                    xmlSerializer.startTag( "", "f" );
                    xmlSerializer.text( c.getString( 0 ) );
                    xmlSerializer.endTag( "", "f" );
                    System.out.println( "word:" + c.getString( 0 ) );
                    xmlSerializer.startTag( "", "p" );
                    xmlSerializer.text( c.getString( 1 ) );
                    xmlSerializer.endTag( "", "p" );
                    xmlSerializer.startTag( "", "t" );
                    xmlSerializer.text( c.getString( 2 ) );
                    xmlSerializer.endTag( "", "t" );
                    xmlSerializer.endTag( "", "w" );
                    c.moveToNext();
                    count++;
                }
                xmlSerializer.endTag( "", "words" );
                xmlSerializer.endDocument();
            }
            catch ( Exception e )
            {
                System.out.println( "Database error: " + e.getMessage() );
                // Any serializer or cursor error discards the partial result, which also stops the
                // file write and the share intent.
                count = 0;
            }
            finally
            {
                c.close();
            }
            // With no changed words, the existing file is left as it was. Example: two changed
            // rows give count 2, the file is overwritten, and onPostExecute offers to send it.
            if ( count != 0 )
            {
                try
                {
                    FileOutputStream fs = new FileOutputStream( file );
                    OutputStreamWriter out = new OutputStreamWriter( fs );
                    try
                    {
                        out.write( writer.toString() );
                        out.close();
                        fs.flush();
                    }
                    finally
                    {
                        // fs is closed even when writing fails. Write errors are only printed and
                        // count keeps its value, so the toast still reports the serialized count.
                        fs.close();
                    }
                }
                catch ( FileNotFoundException e )
                {
                    System.out.println( "FileNotFoundException: "
                            + e.getMessage() );
                }
                catch ( IOException e )
                {
                    System.out
                            .println( "IOException: " + e.getMessage() );
                }
            }
        }
    }

    @Override
    protected final Object doInBackground( Object... params )
    {
        // Parameters are ignored; all inputs come from the constructor.
        return runSync();
    }

    @Override
    protected final void onPostExecute( final Object discarded )
    {
        if ( progressDialog != null )
            progressDialog.dismiss();
        // The toast shows the count, the result text and the absolute path in every mode, even
        // when count is 0.
        Toast.makeText( activity,
                count + " " + activity.getString( R.string.xml_result ) + " "
                        + file.getAbsolutePath(),
                Toast.LENGTH_LONG ).show();
        // Follow-up runs only for a positive count: an import reloads the word list, and an export
        // opens a chooser to send the file.
        if ( count > 0 && mode == 1 )
            activity.reloadWords();
        else
            if ( count > 0 && mode == 0 )
            {
                Intent intent = new Intent();
                intent.setAction( Intent.ACTION_SEND );
                intent.putExtra( Intent.EXTRA_SUBJECT,
                        "Russian-serbian dictionary changes" );
                // The file is attached by its file URI with type text/xml, pointing at the path
                // exportWords wrote.
                intent.putExtra( Intent.EXTRA_STREAM,
                        Uri.fromFile( file ) );
                intent.setType( "text/xml" );
                try
                {
                    activity.startActivity( Intent.createChooser( intent,
                            activity.getString( R.string.xml_export_title ) ) );
                }
                catch ( ActivityNotFoundException e )
                {
                    // If no app handles the send action, the user gets a short toast instead of
                    // the exception propagating.
                    Toast.makeText( activity,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT ).show();
                }
            }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts.
        if ( progressDialog != null )
            progressDialog.show();
    }
}
