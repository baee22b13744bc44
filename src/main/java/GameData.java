/*
 * Keeps the player's balance and a six-place name and score table in two MIDP record stores,
 * "balance" and "scores", each holding a single record of DataOutputStream bytes. load and save
 * work on the balance field, while loadScores and saveScores work on whichever arrays the caller
 * passes. saveScores sorts those arrays in place before writing, so the stored table is always
 * highest first. Every exception is caught and printed, so a failed load leaves the values as they
 * were.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// the saved balance and the top score table, kept in RMS
final class GameData
{
	static int balance;
	// five places shown, the sixth is where a new name goes before sorting
	static String[] names={"","","","","",""};
	static int[] scores=new int[6];

	static final void load()
	{
		try
		{
			DataInputStream in=read("balance");
			// A null stream means the store has no record yet, as on a first run, so balance keeps
			// its current value.
			if( in!=null )
				balance=in.readInt();
		}catch(Exception e){System.out.println("RMS load exception "+e);}
	}

	static final void save()
	{
		try
		{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeInt(balance);
			write("balance",bytes.toByteArray());
		}catch(Exception e){System.out.println("RMS save exception "+e);}
	}

	static final void loadScores(String[] nameTable,int[] scoreTable)
	{
		try
		{
			DataInputStream in=read("scores");
			// The loop reads scoreTable.length entries, so nameTable must be at least that long; a
			// record with fewer entries stops with an EOFException after filling the earlier
			// places.
			if( in!=null )
				for( int i=0;i<scoreTable.length;i++ )
				{
					nameTable[i]=in.readUTF();
					scoreTable[i]=in.readInt();
				}
		}catch(Exception e){System.out.println("RMS load exception "+e);}
	}

	static final void saveScores(String[] nameTable,int[] scoreTable)
	{
		// Sorting happens in place, so the caller's arrays are reordered as well as the saved
		// copy.
		sortScores(nameTable,scoreTable);
		try
		{
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bytes);
			for( int i=0;i<scoreTable.length;i++ )
			{
				out.writeUTF(nameTable[i]);
				out.writeInt(scoreTable[i]);
			}
			write("scores",bytes.toByteArray());
		}catch(Exception e){System.out.println("RMS save exception "+e);}
	}

	// highest score first, each name moving with its score
	static final void sortScores(String[] nameTable,int[] scoreTable)
	{
		// Insertion sort with a strict comparison, so equal scores keep their order; for example,
		// scores {10,5000} with names {Low,Top} become {5000,10} with {Top,Low}.
		for( int i=1;i<scoreTable.length;i++ )
			for( int j=i;j>0 && scoreTable[j]>scoreTable[j-1];j-- )
			{
				int score=scoreTable[j];
				scoreTable[j]=scoreTable[j-1];
				scoreTable[j-1]=score;
				String name=nameTable[j];
				nameTable[j]=nameTable[j-1];
				nameTable[j-1]=name;
			}
	}

	private static final DataInputStream read(String storeName) throws Exception
	{
		RecordStore store=RecordStore.openRecordStore(storeName,true);
		try
		{
			if( store.getNumRecords()==0 )
				return null;
			// getRecord returns the record's bytes before finally closes the store, so the
			// returned stream still reads after the close.
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		}
		finally
		{
			store.closeRecordStore();
		}
	}

	private static final void write(String storeName,byte[] data) throws Exception
	{
		RecordStore store=RecordStore.openRecordStore(storeName,true);
		try
		{
			// A store only ever gets one record, so the first addRecord receives RMS id 1, and
			// later saves overwrite that id.
			if( store.getNumRecords()==0 )
				store.addRecord(data,0,data.length);
			else
				store.setRecord(1,data,0,data.length);
		}
		finally
		{
			store.closeRecordStore();
		}
	}
}
