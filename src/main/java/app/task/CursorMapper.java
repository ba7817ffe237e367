/*
 * One class serves many callback interfaces: each instance fixes an int kind at construction, and
 * apply, createExtractors and parse switch on it to choose a behaviour. apply turns a Query into
 * its SQL text, or a Cursor into a first-column long, a list of request contexts or one
 * concatenated byte array; any other kind serializes a crash report to UTF-8 JSON bytes.
 * createExtractors returns a one-element extractor array chosen by kind, and parse picks one of
 * two JSON readers. getScore, evaluate and extract ignore kind. Instances are shared through the
 * static fields, and the only instance field is final, so an instance holds no state that changes.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import androidx.arch.core.util.Function;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import codecs.CodecFinder;

import contexts.RequestContext;
import contexts.RequestContextImpl;

import eventstore.EventStore;

import model.CrashReport;

import sending.ReportSender;

import serialization.ReportJsonTransform;

import sqlite.Query;

/** Stateless callback whose behaviour is selected by {@code kind}; shared through the static instances. */
public final class CursorMapper implements Function, EventStore.CursorFunction, ExtractorsFactory, CodecFinder.ScoreProvider,
        Id3Decoder.FramePredicate, LibraryVersionComponent.VersionExtractor, ReportJsonTransform.ObjectParser,
        Transformer {
    /**
     * Selects the branch in apply, createExtractors and parse. A value with no matching case falls
     * to that switch's default: kind 10 makes apply serialize a crash report, and kind 9 makes
     * createExtractors return a TsExtractor.
     */
    public final int kind;

    /**
     * The caller must pass the type the kind expects: a Query for 0, a Cursor for 1 to 3 and a
     * CrashReport otherwise. Any other type throws ClassCastException at the cast.
     */
    @Override public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                Query query = (Query) obj;
                return query.getSql();
            }
            case 1: {
                Cursor cursor = (Cursor) obj;
                // Reads only the first row. An empty cursor yields 0L rather than null, and the
                // cursor is left open for the caller.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 2: {
                Cursor cursor = (Cursor) obj;
                // Column 0 is not read. Columns 1 to 3 hold the backend name, the priority int and
                // Base64 extras, and each row becomes one RequestContext in cursor order.
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    RequestContext.Builder builder = RequestContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    // The cast relies on RequestContext.builder() returning the impl builder,
                    // because priority and extras are then set directly as fields.
                    RequestContextImpl.Builder builderImpl = (RequestContextImpl.Builder) builder;
                    builderImpl.priority = PriorityMapping.valueOf(cursor.getInt(2));
                    String string = cursor.getString(3);
                    // A null column keeps extras null. Otherwise flag 0 is Base64.DEFAULT
                    // decoding.
                    builderImpl.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builderImpl.build());
                }
                return arrayList;
            }
            case 3: {
                Cursor cursor = (Cursor) obj;
                byte[] bArr = null;
                ArrayList arrayList = new ArrayList();
                // The first pass collects the blobs and sums their lengths so the result is
                // allocated once. For example, blobs of 3 and 5 bytes give i = 8.
                int i = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    i += blob.length;
                }
                byte[] bArr2 = new byte[i];
                int i2 = 0;
                // The second pass copies the blobs in row order with i2 as the write offset. The
                // 3-byte blob lands at 0..2 and the 5-byte one at 3..7. A cursor with no rows
                // gives an empty array.
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    bArr = (byte[]) arrayList.get(i3);
                    System.arraycopy(bArr, 0, bArr2, i2, bArr.length);
                    i2 += bArr.length;
                }
                return bArr2;
            }
            default: {
                final CrashReport report = (CrashReport) obj;
                // Uses the shared ReportSender transform, then encodes the JSON string as UTF-8.
                return ReportSender.TRANSFORM.reportToJson(report).getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    // software codecs score 1, the raw MTK audio decoder before API 26 scores -1
    @Override public final int getScore(Object codecInfo) {
        // A codec outside both name prefixes that does not match the MTK rule scores 0; this
        // includes the MTK decoder on API 26 or later. kind is not consulted.
        MediaCodecInfo info = (MediaCodecInfo) codecInfo;
        String name = info.name;
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        }

        return 1;
    }

    /**
     * The uri and map are ignored, so the result depends only on kind.
     */
    @Override public final Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    /**
     * Builds a new array holding a fresh extractor on every call, so callers never share extractor
     * state. Kinds other than 6 and 7 get a TsExtractor.
     */
    public final Extractor[] createExtractors() {
        switch (kind) {
            case 6:
                return new Extractor[]{new Mp3Extractor()};
            case 7:
                return new Extractor[]{new Mp4Extractor(0)};
            default:
                return new Extractor[]{new TsExtractor()};
        }
    }

    /**
     * The five ints are ignored and false is returned for every kind.
     */
    @Override public final boolean evaluate(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    /**
     * Kind 13 reads an item. Every other kind reads an entry, JSON_MAPPER (kind 10) included.
     */
    @Override public final Object parse(JsonReader reader) throws IOException {
        switch (kind) {
            case 13:
                return ReportJsonTransform.parseItem(reader);
            default:
                return ReportJsonTransform.parseEntry(reader);
        }
    }

    @Override public final String extract(Object obj) {
        // The argument must be a Context. Returns the target SDK version as a decimal string; a
        // target of 33 gives "33".
        return String.valueOf(((Context) obj).getApplicationInfo().targetSdkVersion);
    }

    /**
     * Each constant only fixes kind. Behaviour comes from the switches above, where kinds without
     * a case take the default branch.
     */
    public final static CursorMapper ROW_ID_READER = new CursorMapper(0);
    public final static CursorMapper COUNT_READER = new CursorMapper(1);
    public final static CursorMapper ROW_LIST_READER = new CursorMapper(2);
    public final static CursorMapper BLOB_JOINER = new CursorMapper(3);
    public final static CursorMapper MP3_EXTRACTOR = new CursorMapper(6);
    public final static CursorMapper MP4_EXTRACTOR = new CursorMapper(7);
    public final static CursorMapper TS_EXTRACTOR = new CursorMapper(8);
    public final static CursorMapper FLAC_EXTRACTOR = new CursorMapper(9);
    public final static CursorMapper JSON_MAPPER = new CursorMapper(10);
    public final static CursorMapper PRIORITY_CHECKER = new CursorMapper(11);
    public final static CursorMapper BYTES_MAPPER = new CursorMapper(12);
    public final static CursorMapper JSON_READER = new CursorMapper(13);
    public final static CursorMapper TIMESTAMP_READER = new CursorMapper(14);
    public final static CursorMapper CONTEXT_NAMER = new CursorMapper(15);

    /**
     * No range check: any int is accepted and simply selects the default branches when it matches
     * no case.
     */
    public CursorMapper(int kind) {
        this.kind = kind;
    }
}
