package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.progress.ProgressManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory repository for {@link AnimalModel} metadata used at runtime.
 *
 * <p>The repository merges packaged defaults with entries from {@link ProgressManager}.</p>
 */
public final class ItemMetaRepository
{
    /** Lazy singleton instance. */
    private static ItemMetaRepository instance;

    /** Item metadata keyed by numeric item id. */
    private Map<Integer, AnimalModel> metas  = new ConcurrentHashMap<Integer, AnimalModel>();

    /**
     * Loads the packaged metadata, then merges the entries held by {@link ProgressManager}.
     */
    private ItemMetaRepository()
    {
        // Loaded first so that entries merged afterwards replace packaged rows with the same id.
        loadMetas();

        // Entries from ProgressManager override the packaged defaults.
        if (ProgressManager.playerStatuses != null)
        {
            metas.putAll(ProgressManager.playerStatuses);
        }
    }

    /**
     * Returns singleton repository and initializes lazily.
     */
    public static ItemMetaRepository getInstance()
    {
        if (instance == null)
        {
            instance = new ItemMetaRepository();
        }

        return instance;
    }

    /**
     * Loads semicolon-delimited metadata rows from {@code item_metas.txt}.
     *
     * <p>Column order is fixed: each column maps to one {@link AnimalModel} field.</p>
     */
    private boolean loadMetas()
    {
        FileHandle handle;

        handle = Gdx.files.internal("item_metas.txt");

        if (handle != null)
        {
            String strValue = handle.readString();
            // Quotes are stripped from the whole file before splitting, so no value can contain
            // one.
            strValue = strValue.replace("\"", "");


            // String.split drops a trailing empty row, so a final newline is harmless. A blank row
            // in the middle fails Integer.valueOf and aborts the whole load.
            String[] rows = strValue.split("\n");


            for (String row : rows)
            {
                // Every row needs 12 columns. split also drops trailing empty columns, so a row
                // ending in empty values throws ArrayIndexOutOfBoundsException.
                String[] cols   = row.split(";");

                AnimalModel info = new AnimalModel();
                info.id          = Integer.valueOf(cols[ 0 ]);
                info.status     = Integer.valueOf(cols[ 1 ]);
                info.level       = Integer.valueOf(cols[ 2 ]);
                info.displayValue      = Long.valueOf(cols[ 3 ]);
                info.price            = Long.valueOf(cols[ 4 ]);
                info.minTriggerTime         = Long.valueOf(cols[ 5 ]);
                info.effectDuration         = Long.valueOf(cols[ 6 ]);
                info.lifetime         = Long.valueOf(cols[ 7 ]);
                info.englishName        = cols[ 8 ];
                info.englishPrice     = cols[ 9 ];
                info.localName             = cols[ 10 ];
                info.localPrice          = cols[ 11 ];
                // A duplicate id keeps the later row.
                metas.put( info.id, info);
            }
        }
        else
        {
            return false;
        }

        return false;
    }


    /**
     * Returns metadata row for given animal item id.
     */
    public final AnimalModel getMeta(int animalId)
    {
        // Returns null for ids with no metadata.
        return metas.get(animalId);
    }
}
