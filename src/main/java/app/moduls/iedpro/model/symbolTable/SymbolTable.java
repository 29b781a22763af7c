package app.moduls.iedpro.model.symbolTable;

import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ova klasa sadrzi tabelu u kojoj su smesteni svi simboli. Ona predtavlja model
 * podataka tako da pruza metode koji omogucavaju kontrolu i manipulaciju sa
 * datim podacima.
 *
 */
public class SymbolTable {

    private int ID;
    private final static long M_START = 0;
    /**
     * This is the upper bound, exclusive, for MX and MD numbers.
     */
    private final static int MAX_COUNT_OF_M_PRODUCT = 500;
    /**
     * The MD block starts this many slots after MX; each slot is 4 address units.
     */
    private final static int OFFSET_FOR_MD = 500;

    public SymbolTable() {
    }
    /**
     * Set za proveru ako vec postoji dati naziv u tabeli.
     */
    private final Set<String> symbolNames = new HashSet<>();

    /**
     * Listu koju sadrzi instance klase simbol koje predstavljaju ulazne i
     * izlazne simbole.
     */
    @Persist
    private List<Symbol> iSymbols = new ArrayList<>();
    @Persist
    private List<Symbol> oSymbols = new ArrayList<>();
    @Persist
    private List<Symbol> mSymbols = new ArrayList<>();

    /**
     * symbolNames is not persisted, so it has to be rebuilt from all three lists after loading;
     * otherwise checkName would find nothing.
     */
    public void afterRead() {
        for (Symbol iS : iSymbols) {
            changeNames(null, iS.getSymbolName());
        }
        for (Symbol oS : oSymbols) {
            changeNames(null, oS.getSymbolName());
        }
        for (Symbol mS : mSymbols) {
            changeNames(null, mS.getSymbolName());
        }
    }

    /**
     * Postavlja vrednosti pocetnih argumenata i simbola na vrednosti
     * prosledjene kao simbolMementos.
     *
     * @param symbolMementos lista objekata klase SymbolMementos koja sadrzi
     * informacije o simbolima.
     */
    public void setMemento(List<SymbolMemento> symbolMementos) {
        int inCount = 0;
        int outCount = 0;
        for (int n = 0; n < symbolMementos.size(); n++) {
            SymbolMemento tmpMemento = symbolMementos.get(n);
            // tip simbola 0 je ulazni, ostali se tretiraju kao izlazni
            if (tmpMemento.symbolType == Symbol.SYMBOL_IN) {
                // A symbol that matches by real name is moved to position inCount. After the loop,
                // the first inCount inputs follow the memento order and anything past them is
                // surplus.
                boolean doesExist = false;
                for (int i = 0; i < iSymbols.size(); i++) {
                    if (iSymbols.get(i).getRealName().equals(tmpMemento.realName)) {
                        doesExist = true;
                        Symbol in = iSymbols.remove(i);
                        in.setMemento(tmpMemento);
                        iSymbols.add(inCount, in);
                        break;
                    }
                }
                if (!doesExist) {
                    iSymbols.add(inCount, new Symbol(tmpMemento, this));
                }
                inCount++;
            } else {
                boolean doesExist = false;
                for (int i = 0; i < oSymbols.size(); i++) {
                    if (oSymbols.get(i).getRealName().equals(tmpMemento.realName)) {
                        doesExist = true;
                        Symbol out = oSymbols.remove(i);
                        out.setMemento(tmpMemento);
                        oSymbols.add(outCount, out);
                        break;
                    }
                }
                if (!doesExist) {
                    oSymbols.add(outCount, new Symbol(tmpMemento, this));
                }
                outCount++;
            }
        }

        // visak ulaznih simbola se uklanja preko samog simbola
        while (inCount < iSymbols.size()) {
            iSymbols.get(inCount).remove();
        }

        // Inputs and outputs are re-sorted after the memento order was built, so the final order
        // is the natural order of Symbol.
        Collections.sort(iSymbols);
        Collections.sort(oSymbols);
        LOGGER.debug("iSymbolls size: {}, oSymbols size: {}", iSymbols.size(), oSymbols.size());
    }
    private static final Logger LOGGER = LoggerFactory.getLogger(SymbolTable.class);

    void addSymbol(Symbol symbol) {
        switch (symbol.symbolType()) {
            case Symbol.SYMBOL_IN:
                LOGGER.debug("dodavanje novog in simbola");
                iSymbols.add(symbol);
                break;
            case Symbol.SYMBOL_OUT:
                LOGGER.debug("dodavanje novog out simbola");
                oSymbols.add(symbol);
                break;
            case Symbol.SYMBOL_MIDDLE_PRODUCT:
                LOGGER.debug("dodavanje novog middle product simbola");
                mSymbols.add(symbol);
                break;
        }
        // The name is registered even if the symbol type matched no list.
        changeNames(null, symbol.getSymbolName());
    }

    void removeSymbol(Symbol symbol) {
        switch (symbol.symbolType()) {
            case Symbol.SYMBOL_IN:
                LOGGER.debug("brisanje in simbola");
                iSymbols.remove(symbol);
                break;
            case Symbol.SYMBOL_OUT:
                LOGGER.debug("brisanje out simbola");
                oSymbols.remove(symbol);
                break;
            case Symbol.SYMBOL_MIDDLE_PRODUCT:
                LOGGER.debug("brisanje middle product simbola");
                mSymbols.remove(symbol);
                break;
        }
        // The name is released even if the symbol type matched no list.
        changeNames(symbol.getSymbolName(), null);
    }

    public void addMSymbol() {
        int newMXIndex = 1;
        int i = 0;
        // trazi prvi slobodan MX indeks
        for (; i < mSymbols.size() && mSymbols.get(i).getRealName().equals("MX" + newMXIndex); newMXIndex++, i++) {
        }
        // The address is four times the index, so MX3 gets "12".
        mSymbols.add(new Symbol("MX" + newMXIndex, M_START + newMXIndex * 4 + "", Symbol.SYMBOL_MIDDLE_PRODUCT, 0, "", this));
        Collections.sort(mSymbols);
    }

    /**
     * Daje referencu na simbol koji poseduje prosledjeni realni naziv.
     *
     * @param realName naziv za koji je potrebno naci simbol
     * @return vraca referencu na simbol sa datim realnim nazivom, vraca null
     * ako takav simbol ne postoji
     */
    public Symbol getSymbolWithRealName(String realName) {

        // Lookup goes by the first letter, so a name that does not start with I, Q or M returns
        // null. A null realName throws NullPointerException.
        if (realName.startsWith("I")) {
            for (int i = 0; i < iSymbols.size(); i++) {
                if (iSymbols.get(i).getRealName().equals(realName)) {
                    return iSymbols.get(i);
                }
            }
        }
        if (realName.startsWith("Q")) {
            for (int i = 0; i < oSymbols.size(); i++) {
                if (oSymbols.get(i).getRealName().equals(realName)) {
                    return oSymbols.get(i);
                }
            }
        }
        if (realName.startsWith("M")) {
            for (int i = 0; i < mSymbols.size(); i++) {
                if (mSymbols.get(i).getRealName().equals(realName)) {
                    return mSymbols.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Daje referencu na simbol na prosledjenom indexu.
     *
     * @param index indeks simbola koji je potrebno naci
     * @return trazeni simbol
     */
    public Symbol getSymbolWithIndex(int index) {
        // This is a flat index over inputs, then outputs, then middle products. With 3 inputs and
        // 2 outputs, index 4 is oSymbols[1] and index 5 is mSymbols[0]. An index past the total
        // throws IndexOutOfBoundsException.
        if (index < iSymbols.size()) {
            return iSymbols.get(index);
        } else if ((index < (iSymbols.size() + oSymbols.size()))) {
            return oSymbols.get(index - iSymbols.size());
        } else {
            return mSymbols.get(index - iSymbols.size() - oSymbols.size());
        }
    }

    /**
     *
     * Daje ukupni broj ulaznih, izlaznih simbola i simbola medjuproizvoda.
     *
     * @return ukupan broj simbola.
     */
    public int getSymbolCount() {
        return (iSymbols.size() + oSymbols.size() + mSymbols.size());
    }

    /**
     * Results come in input, output, middle product order, the same order used by
     * getSymbolWithIndex.
     */
    public List<Symbol> getAllValidSymbol() {

        // status 0 oznacava nedefinisan simbol
        List<Symbol> tmpList = new LinkedList<>();
        for (Symbol symbol : iSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                tmpList.add(symbol);
            }
        }

        return tmpList;
    }

    public List<Symbol> getAllValidDigitalSymbol() {

        // tip 0 oznacava digitalni simbol
        List<Symbol> tmpList = new LinkedList<>();
        for (Symbol symbol : iSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 0) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 0) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 0) {
                tmpList.add(symbol);
            }
        }

        return tmpList;
    }

    public List<Symbol> getAllValidAnalogSymbol() {

        // tip 6 oznacava analogni simbol
        List<Symbol> tmpList = new LinkedList<>();
        for (Symbol symbol : iSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 6) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 6) {
                tmpList.add(symbol);
            }
        }

        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getType() == 6) {
                tmpList.add(symbol);
            }
        }

        return tmpList;
    }

    /**
     * daje ulazni simbol sa zadatim indeksom
     *
     * @param index indeks trazenog simbola
     * @return ulazni simbol
     */
    public Symbol getISymbolWithIndex(int index) {

        return iSymbols.get(index);

    }

    /**
     * Informise o ukupnomm broju ulazih promenljivih
     *
     * @return ukupan broj ulaznih promenljivih
     */
    public int getISymbolCount() {

        return iSymbols.size();

    }

    public List<Symbol> getUnusedISymbolsWidth(Symbol currentSymbol) {
        List<Symbol> tmpList = new LinkedList<>();

        // status 1 oznacava nekorisceni simbol
        for (Symbol symbol : iSymbols) {
            // The current symbol is kept even when it is in use, so a caller's existing choice
            // stays selectable.
            if (symbol.getStatus() == Symbol.READY || symbol == currentSymbol) {
                tmpList.add(symbol);
            }
        }

        return tmpList;
    }

    /**
     * The search runs inputs first, then outputs, then middle products; null means no symbol is
     * ready.
     */
    public Symbol getFirstRedyIOMSymbol() {

        for (Symbol symbol : iSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                return symbol;
            }
        }
        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                return symbol;
            }
        }
        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                return symbol;
            }
        }
        return null;

    }

    /**
     * daje izlazni simbol sa zadatim indeksom
     *
     * @param index indeks trazenog simbola
     * @return izlazni simbol
     */
    public Symbol getOSymbolWithIndex(int index) {

        return oSymbols.get(index);

    }

    /**
     * Informise o ukupnomm broju izlaznih promenljivih
     *
     * @return ukupan broj izlaznih promenljivih
     */
    public int getOSymbolCount() {

        return oSymbols.size();

    }

    /**
     * Postavlja nov realni naziv na datom indeksu. Ako je naziv prosledjen
     * nedozvoljenog formata, baca MPRealNameException.
     *
     * @param index indeks u tabeli simbola na kome se nalazi simbol ciji naziv
     * se menja
     * @param realName novi realni naziv koji se postavlja na simbol
     * @throws MPRealNameException u slucaju da je realni naziv u nedozvoljenom
     * formatu
     */
    public void setRealNameOfMSymbol(int index, String realName) throws MPRealNameException {
        // A name needs at least a prefix and one digit, for example "MX1".
        if ((realName.length() < 3) || (realName.charAt(0) != 'M')) {
            throw new MPRealNameException();
        }
        // leading zeros are dropped, as in the stored name (MX007 is MX7)
        realName = realName.replaceFirst("^(..)0+(?=\\d)", "$1");
        // Finding the name on the same index is a no-op; finding it on any other index is
        // rejected.
        for (int i = 0; i < mSymbols.size(); i++) {
            if (mSymbols.get(i).getRealName().equals(realName)) {
                if (i == index) {
                    return;
                } else {
                    throw new MPRealNameException();
                }
            }
        }
        int mxNumber;
        try {
            mxNumber = Integer.valueOf(realName.substring(2, realName.length()));
        } catch (NumberFormatException e) {
            throw new MPRealNameException();
        }
        // Indices 0..499 are allowed; 500 and above are rejected, which keeps MX addresses below
        // the MD block.
        if (mxNumber >= MAX_COUNT_OF_M_PRODUCT) {
            throw new MPRealNameException();
        }
        switch (realName.charAt(1)) {
            case 'X':
                // MX gets type 0 and MD gets type 6, the codes that getAllValidDigitalSymbol and
                // getAllValidAnalogSymbol filter on.
                mSymbols.get(index).setAttribtes("MX" + mxNumber, 0, M_START + mxNumber * 4 + "");
                break;
            case 'D':
                // MD addresses sit after the whole MX block: MD5 maps to (500 + 5) * 4 = 2020.
                // With numbers capped below 500, MX uses 0..1996 and MD uses 2000..3996, so the
                // two blocks never overlap.
                mSymbols.get(index).setAttribtes("MD" + mxNumber, 6, M_START + (OFFSET_FOR_MD + mxNumber) * 4 + "");
                break;
            default:
                throw new MPRealNameException();
        }
        Collections.sort(mSymbols);
    }

    /**
     * Daje simbol medjuproizvoda sa zadatim indeksom
     *
     * @param index indeks trazenog simbola
     * @return simbol medjuproizvoda
     */
    public Symbol getMSymbolWithIndex(int index) {

        return mSymbols.get(index);

    }

    /**
     * Informise o ukupnom broju simbola medjuproizvoda
     *
     * @return ukupan broj simbola medjuproizvoda
     */
    public int getMSymbolCount() {

        return mSymbols.size();

    }

    public List<Symbol> getUnusedOMSymbolsWidth(Symbol currentSymbol) {
        List<Symbol> tmpList = new LinkedList<>();

        for (Symbol symbol : oSymbols) {
            // The current symbol is kept even when it is in use, so the caller's existing choice
            // stays selectable.
            if (symbol.getStatus() == Symbol.READY || symbol == currentSymbol) {
                tmpList.add(symbol);
            }
        }
        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() == Symbol.READY || symbol == currentSymbol) {
                tmpList.add(symbol);
            }
        }

        return tmpList;
    }

    /**
     * daje prvi slobodan izlazni simbol ili simbol medjuproizvoda
     *
     * @return prvi slobodan simbol ili null ako takav ne postoji
     */
    public Symbol getFirstUnusedOMSymbol() {

        // Outputs are preferred over middle products.
        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() == Symbol.READY) {
                return symbol;
            }
        }
        for (Symbol symbol : mSymbols) {
            if (symbol.getStatus() == Symbol.READY) {
                return symbol;
            }
        }

        return null;
    }

    /**
     * Null or blank names are never stored. A single set covers inputs, outputs and middle
     * products, so names are unique across the whole table.
     */
    void changeNames(String currentName, String newName) {
        if (currentName != null && !currentName.trim().equals("") && symbolNames.contains(currentName)) {
            symbolNames.remove(currentName);
        }
        if (newName != null && !newName.trim().equals("") && !symbolNames.contains(newName)) {
            symbolNames.add(newName);
        }
    }

    boolean checkName(String name) {
        return symbolNames.contains(name);
    }

    /**
     * Dodavanje novog simbola u tabelu na osnovu prosledjenog tipa i naziva
     * simbola.
     *
     * @param symbolType tip simbola, ulazni ili izlazni
     * @param realName prefiks realnog naziva, na koji se dodaje indeks
     * @param symbolName naziv instance novog simbola
     */
    public void addNewSymbol(int symbolType, String realName, String symbolName) {
        int inLastIndex = iSymbols.size();
        int outLastIndex = oSymbols.size();
        if (symbolType == Symbol.SYMBOL_IN) {
            realName += inLastIndex;
            for (int i = 0; i < iSymbols.size(); i++) {
                if (iSymbols.get(i).getRealName().equals(realName)) {
                    // the name is taken (a symbol before it was removed): take the next index
                    realName = realName.substring(0, 2) + (Integer.valueOf(realName.substring(2)) + 1);
                    i = -1;
                }
            }
            // The new symbol goes at the end of the list, so the index stays valid until the sort
            // below.
            iSymbols.add(inLastIndex, new Symbol(new SymbolMemento(inLastIndex, realName, realName, null, symbolType, 0), this));
            try {
                getISymbolWithIndex(inLastIndex).setSymbolName(symbolName);
            } catch (DuplicateSymbolNameException ex) {
                java.util.logging.Logger.getLogger(SymbolTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            realName += outLastIndex;
            for (int i = 0; i < oSymbols.size(); i++) {
                if (oSymbols.get(i).getRealName().equals(realName)) {
                    // the name is taken (a symbol before it was removed): take the next index
                    realName = realName.substring(0, 2) + (Integer.valueOf(realName.substring(2)) + 1);
                    i = -1;
                }
            }
            oSymbols.add(outLastIndex, new Symbol(new SymbolMemento(outLastIndex, realName, realName, null, symbolType, 0), this));
            try {
                getOSymbolWithIndex(outLastIndex).setSymbolName(symbolName);
            } catch (DuplicateSymbolNameException ex) {
                java.util.logging.Logger.getLogger(SymbolTable.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Both lists are sorted whichever one changed.
        Collections.sort(iSymbols);
        Collections.sort(oSymbols);
    }

    public Symbol getNextReadyISymbol(Symbol previousSymbol) {
        int i = 0;
        for (Symbol symbol : iSymbols) {
            // i ends one past the matching symbol. If nothing matches, or the match is last, it
            // wraps to 0.
            i++;
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getRealName().equals(previousSymbol.getRealName())) {
                break;
            }
        }
        // If nothing matches, or the match is last, i equals the size and wraps to the first
        // symbol.
        if (i == iSymbols.size()) {
            i = 0;
        }
        return getSymbolWithIndex(i);
    }

    public Symbol getNextReadyOSymbol(Symbol previousSymbol) {
        int i = 0;
        for (Symbol symbol : oSymbols) {
            i++;
            if (symbol.getStatus() != Symbol.UNREADY && symbol.getRealName().equals(previousSymbol.getRealName())) {
                break;
            }
        }
        if (i == oSymbols.size()) {
            i = 0;
        }
        return oSymbols.isEmpty() ? getSymbolWithIndex(i) : getOSymbolWithIndex(i);
    }

    public List<Symbol> getAllValidISymbol() {

        List<Symbol> tmpList = new LinkedList<>();
        for (Symbol symbol : iSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                tmpList.add(symbol);
            }
        }
        return tmpList;
    }

    public List<Symbol> getAllValidOSymbol() {

        List<Symbol> tmpList = new LinkedList<>();
        for (Symbol symbol : oSymbols) {
            if (symbol.getStatus() != Symbol.UNREADY) {
                tmpList.add(symbol);
            }
        }
        return tmpList;
    }
}
